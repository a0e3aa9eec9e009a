/*
 * Binds one of six row layouts in a RecyclerView, chosen once per adapter by the viewType set at
 * construction: payment history, joined matches, participants, match cards, winners, or top users
 * for any other value. onCreateViewHolder inflates the layout for that type and stores its child
 * views in the matching holder. onBindViewHolder casts the holder and the list element at the
 * given position to the types of that same case, so the list must hold only elements of the type
 * the viewType expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velbeto.kingtour.Model.MyHistoryClass;
import com.velbeto.kingtour.Model.MyMatches;
import com.velbeto.kingtour.Model.PartcipantsForResult;
import com.velbeto.kingtour.Model.Participants;
import com.velbeto.kingtour.Model.TopUsers;
import com.velbeto.kingtour.R;

import java.util.ArrayList;

public final class ParticipantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed for the adapter's lifetime; it selects both the inflated layout and the binding branch
     * for every row, since neither method looks at a per-row type.
     */
    public final int viewType;
    /**
     * Rows to display, indexed directly by adapter position; it must be set before the adapter is
     * attached, since getItemCount reads its size.
     */
    public ArrayList itemList;

    /**
     * Leaves itemList null, so the caller must assign it before the RecyclerView first asks for
     * the item count.
     */
    public ParticipantsAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Uses viewType 4, so the list must hold PartcipantsForResult elements; the list is kept by
     * reference, not copied here.
     */
    public ParticipantsAdapter(ArrayList itemList) {
        this.viewType = 4; // Winner view
        this.itemList = itemList;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns itemList.size(), so the count does not depend on viewType, and an
        // empty list shows no rows.
        switch (viewType) {
            case 0:
                return itemList.size();
            case 1:
                return itemList.size();
            case 2:
                return itemList.size();
            case 3:
                return itemList.size();
            case 4:
                return itemList.size();
            default:
                return itemList.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
        View view;
        // Switches on the viewType field rather than itemViewType, so all holders from one adapter
        // share one layout; any value other than 0 to 4 falls to the top-users layout.
        switch (viewType) {
            case 0:
                // Inflates with attachToRoot false because RecyclerView adds the row itself; the
                // parent is passed so the row root's layout parameters are applied.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myhistory_layout,
                        parent, false);
                // Looks up each child view once here so binding does not repeat findViewById;
                // history rows need all six, including the account line that binding may hide.
                HistoryViewHolder historyViewHolder = new HistoryViewHolder(view);
                historyViewHolder.amountText = view.findViewById(R.id.h_amount);
                historyViewHolder.dateText = view.findViewById(R.id.m_time_date);
                historyViewHolder.serialText = view.findViewById(R.id.h_sl_no);
                historyViewHolder.statusText = view.findViewById(R.id.m_status);
                historyViewHolder.modeText = view.findViewById(R.id.m_mode);
                historyViewHolder.accountText = view.findViewById(R.id.h_mobile_id);
                return historyViewHolder;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mymatches_class,
                        parent, false);
                MatchesViewHolder matchesViewHolder = new MatchesViewHolder(view);
                matchesViewHolder.titleText = view.findViewById(R.id.m_title);
                matchesViewHolder.serialText = view.findViewById(R.id.h_sl_no);
                matchesViewHolder.timeText = view.findViewById(R.id.m_time_date);
                matchesViewHolder.matchNoText = view.findViewById(R.id.m_matchno);
                matchesViewHolder.amountPaidText = view.findViewById(R.id.m_amountpaid);
                matchesViewHolder.wonAmountText = view.findViewById(R.id.m_wonamount);
                return matchesViewHolder;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.participantslayout,
                        parent, false);
                ParticipantViewHolder participantViewHolder = new ParticipantViewHolder(view);
                participantViewHolder.serialText = view.findViewById(R.id.sl_no);
                participantViewHolder.playerIdText = view.findViewById(R.id.pubgid);
                return participantViewHolder;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_item, parent,
                        false);
                // Several of these views (progress, spots, join button, player count) are looked
                // up here and then hidden on every bind.
                MatchViewHolder matchViewHolder = new MatchViewHolder(view);
                matchViewHolder.titleText = view.findViewById(R.id.match_title);
                matchViewHolder.timeText = view.findViewById(R.id.match_time);
                matchViewHolder.prizeText = view.findViewById(R.id.win_prize);
                TextView matchType = view.findViewById(R.id.board_type);
                matchViewHolder.entryFeeText = view.findViewById(R.id.entry_fee);
                matchViewHolder.perKillText = view.findViewById(R.id.perkill);
                matchViewHolder.mapTypeText = view.findViewById(R.id.map_type);
                matchViewHolder.spotsText = view.findViewById(R.id.spots);
                matchViewHolder.playerCountText = view.findViewById(R.id.playercount);

                matchViewHolder.playerProgress = view.findViewById(R.id.playerprogress);
                matchViewHolder.matchImage = view.findViewById(R.id.imagematch);
                matchViewHolder.joinButton = view.findViewById(R.id.join_button);
                matchViewHolder.matchNumberText =view.findViewById(R.id.match_no);
                return matchViewHolder;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.winner_view, parent
                        , false);
                WinnerViewHolder winnerViewHolder = new WinnerViewHolder(view);
                winnerViewHolder.serialText = view.findViewById(R.id.result_sno);
                winnerViewHolder.playerNameText = view.findViewById(R.id.result_playername);
                winnerViewHolder.winningText = view.findViewById(R.id.result_winning);
                winnerViewHolder.killText = view.findViewById(R.id.result_kill);
                return winnerViewHolder;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_players_list,
                        parent, false);
                // Top-user rows use the sl_no id for the rank cell, which binding fills with a
                // symbol for the first three positions.
                TopUserViewHolder topUserViewHolder = new TopUserViewHolder(view);
                topUserViewHolder.rankText = view.findViewById(R.id.sl_no);
                topUserViewHolder.nameText = view.findViewById(R.id.top_name);
                topUserViewHolder.amountText = view.findViewById(R.id.top_amount);
                return topUserViewHolder;

        }

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (viewType) {
            case 0:
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
                MyHistoryClass history = (MyHistoryClass) itemList.get(position);
                // Serial numbers throughout are position + 1, so the first row shows 1.
                historyViewHolder.serialText.setText(String.valueOf(position + 1));
                historyViewHolder.amountText.setText("TK " + history.getAmount());
                historyViewHolder.dateText.setText(history.getTimeAndDate());
                historyViewHolder.modeText.setText(history.getMethod());
                historyViewHolder.statusText.setText(history.getStatus());
                // Hides the account line first because holders are recycled: a row last bound to a
                // Withdraw or AddMoney item would otherwise keep that text for an item with
                // neither.
                historyViewHolder.accountText.setVisibility(View.GONE);
                // Account number appears only for a Withdraw with a non-empty mobile number; a
                // Withdraw with an empty one keeps the line hidden. getMobileNumber and getType
                // must be non-null, since isEmpty and equals are called on them.
                if (!history.getMobileNumber().isEmpty() && history.getType().equals("Withdraw")) {
                    historyViewHolder.accountText.setVisibility(View.VISIBLE);
                    historyViewHolder.accountText.setText("A/N: " + history.getMobileNumber());
                }
                // AddMoney rows show the transaction id on the same line; a type can match only
                // one of the two strings.
                if (history.getType().equals("AddMoney")) {
                    historyViewHolder.accountText.setVisibility(View.VISIBLE);
                    historyViewHolder.accountText.setText("TxnID: " + history.getTxnId());
                }
                // Status sets the color of both status and amount: pending orange, credited and
                // success green with a plus label, debited red with a minus label, rejected red
                // with the raw text. Matching is exact and case-sensitive, so e.g. Pending matches
                // none and leaves the colors as they were.
                if (history.getStatus().equals("pending")) {
                    historyViewHolder.statusText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.orange_500));
                    historyViewHolder.amountText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.orange_500));
                } else if (history.getStatus().equals("credited")) {
                    // Replaces the raw status text set above with a signed label; the leading
                    // space is part of the displayed string.
                    historyViewHolder.statusText.setText(" + credited");
                    historyViewHolder.statusText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.green_600));
                    historyViewHolder.amountText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.green_600));
                } else if (history.getStatus().equals("success")) {
                    historyViewHolder.statusText.setText(" + success");
                    historyViewHolder.statusText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.green_600));
                    historyViewHolder.amountText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.green_600));
                } else if (history.getStatus().equals("debited")) {
                    historyViewHolder.statusText.setText(" - debited");
                    historyViewHolder.statusText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.red_600));
                    historyViewHolder.amountText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.red_600));
                } else if (history.getStatus().equals("rejected")) {
                    historyViewHolder.statusText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.red_600));
                    historyViewHolder.amountText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.red_600));
                }
                break;
            case 1:
                MatchesViewHolder matchesViewHolder = (MatchesViewHolder) viewHolder;
                MyMatches myMatch = (MyMatches) itemList.get(position);
                matchesViewHolder.titleText.setText(myMatch.getMatchTitle());
                matchesViewHolder.timeText.setText(myMatch.getJoinTime());
                // Amount paid gets a TK prefix, the match id a # prefix, and the won amount reads
                // Won Amount: X TK; e.g. match id 12 shows #12.
                matchesViewHolder.amountPaidText.setText("TK "+myMatch.getAmountPaid());
                matchesViewHolder.matchNoText.setText("#"+myMatch.getMatchId());
                matchesViewHolder.serialText.setText(String.valueOf(position+1));
                matchesViewHolder.wonAmountText.setText("Won Amount: "+myMatch.getWonAmount()+" TK");

                break;
            case 2:
                ParticipantViewHolder participantViewHolder = (ParticipantViewHolder) viewHolder;
                // Participant rows show only the serial and the player name, written into the view
                // looked up as the player id field.
                Participants participant = (Participants) itemList.get(position);
                participantViewHolder.serialText.setText(String.valueOf(position + 1));
                participantViewHolder.playerIdText.setText(participant.getPlayerName());
                break;
            case 3:
                MatchViewHolder matchViewHolder = (MatchViewHolder) viewHolder;
                MatchItem match = (MatchItem) itemList.get(position);
                matchViewHolder.titleText.setText(match.matchTitle);
                matchViewHolder.matchNumberText.setText("#"+match.matchNumber);
                // Time shows as date, then the word at, then time; e.g. date D and time T give D
                // at T.
                matchViewHolder.timeText.setText((match.date + " at " + match.time));
                matchViewHolder.mapTypeText.setText(match.mapType);
                // Win prize gets a TK suffix; entry fee and per-kill amounts are shown as bare
                // numbers via String.valueOf.
                matchViewHolder.prizeText.setText(String.valueOf(match.winPrize) + " TK");
                matchViewHolder.entryFeeText.setText(String.valueOf(match.entryFee));
                matchViewHolder.perKillText.setText(String.valueOf(match.perKill));
                // Progress, spots, join button and player count are hidden on every bind, so match
                // cards in this adapter show no join controls.
                matchViewHolder.playerProgress.setVisibility(View.GONE);
                matchViewHolder.spotsText.setVisibility(View.GONE);
                // imageType 0 to 5 selects one of six drawables; any other value sets no image, so
                // the view keeps whatever drawable it last had.
                if (match.imageType == 0){
                    matchViewHolder.matchImage.setImageDrawable(ContextCompat.getDrawable( viewHolder.itemView.getContext(), R.drawable.king_solo_fullmap));
                }else if (match.imageType  == 1){
                    matchViewHolder.matchImage.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.king_lone_1v1));

                }else if (match.imageType == 2){
                    matchViewHolder.matchImage.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.getContext(),R.drawable.king_duo_fullmap));
                }else if (match.imageType == 3){
                    matchViewHolder.matchImage.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.getContext(),R.drawable.king_lone2v2));
                }else if (match.imageType == 4){
                    matchViewHolder.matchImage.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.getContext(),R.drawable.king_cs_all));
                }else if (match.imageType == 5){
                    matchViewHolder.matchImage.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.getContext(),R.drawable.king_cs_4v4));
                }
                matchViewHolder.joinButton.setVisibility(View.GONE);
                matchViewHolder.playerCountText.setVisibility(View.GONE);

                // Sets a fresh ClickDispatcher for the current match on each bind, so a recycled
                // row never dispatches clicks for the item it showed before.
                viewHolder.itemView.setOnClickListener(new ClickDispatcher(match, 9));
                break;
            case 4:
                WinnerViewHolder winnerViewHolder = (WinnerViewHolder) viewHolder;
                PartcipantsForResult winner = (PartcipantsForResult) itemList.get(position);
                winnerViewHolder.playerNameText.setText(winner.getPlayerName());
                // Won amount and kill count pass through String.valueOf so setText always receives
                // text.
                winnerViewHolder.winningText.setText(String.valueOf(winner.getWonAmount()));
                winnerViewHolder.killText.setText(String.valueOf(winner.getTotalKill()));
                winnerViewHolder.serialText.setText(String.valueOf(position + 1));
                break;
            default:
                TopUserViewHolder topUserViewHolder = (TopUserViewHolder) viewHolder;
                TopUsers topUser = (TopUsers) itemList.get(position);
                // The first three positions get fixed symbol strings instead of a number; from
                // position 3 on the rank is position + 1, e.g. position 3 shows 4.
                if (position == 0) {
                    topUserViewHolder.rankText.setText("\uD83C\uDFC5");
                } else if (position == 1) {
                    topUserViewHolder.rankText.setText("\uD83E\uDD48");
                } else if (position == 2) {
                    topUserViewHolder.rankText.setText("\uD83E\uDD49");
                } else {
                    topUserViewHolder.rankText.setText(String.valueOf(position+1));
                }
                topUserViewHolder.nameText.setText(topUser.getUsername());
                // Amount won gets a TK suffix; rank comes only from list order, so the list must
                // already be in the order ranks should read.
                topUserViewHolder.amountText.setText(String.valueOf(topUser.getAmountWon()) + " TK");
                break;
        }
    }

}
