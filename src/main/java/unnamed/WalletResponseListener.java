/*
 * Routes one network response to the screen chosen by kind at construction, and that branch parses
 * the JSON and updates that screen's fields and views. Each branch casts target and rawResponse to
 * the types it expects, so kind and target must agree. The list branches (transaction history,
 * matches, my matches, results) add parsed items to the screen's list and refresh its adapter,
 * with page telling the first page apart from later ones. The join branch collects the entered
 * player names and opens the booking confirmation screen. Kind 6 and the default branch build an
 * ApiEntity, start a WalletSaveTask on a new thread and fill in balance text; kinds 2 and 5 hand
 * the whole response to the screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.velbeto.kingtour.Activity.AllTransactionView;
import com.velbeto.kingtour.Activity.ConfirmedBookingDisplay;
import com.velbeto.kingtour.Activity.JoinActivity;
import com.velbeto.kingtour.Activity.MainActivity;
import com.velbeto.kingtour.Activity.MatchActivity;
import com.velbeto.kingtour.Activity.MyWithdraw;
import com.velbeto.kingtour.Activity.WalletLandingView;
import com.velbeto.kingtour.HOME.MyMatchesFragment;
import com.velbeto.kingtour.HOME.ProfileFragment;
import com.velbeto.kingtour.HOME.ResultFragment;
import com.velbeto.kingtour.Model.ApiEntity;
import com.velbeto.kingtour.Model.MyHistoryClass;
import com.velbeto.kingtour.Model.MyMatches;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Response listener shared by several screens: kind selects the screen that handles
 * the response, page carries the requested page or the value handed on with the result.
 */
public final class WalletResponseListener implements Response.Listener {
    /**
     * Selects the branch in onResponse: 0 to 7 each pick a screen, and any other value falls to
     * the default wallet landing branch.
     */
    public final int kind;
    /**
     * Must be the type that the kind's branch casts it to, or the cast in onResponse throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * A page number in the list branches (1 is the first page), the entry count in kind 1, and the
     * id given to ApiEntity in kind 6 and the default branch.
     */
    public final int page;

    /**
     * Parameters come in the order target, page, kind, which is not the order the fields are
     * declared in.
     */
    public WalletResponseListener(Object target, int page, int kind) {
        this.kind = kind;
        this.target = target;
        this.page = page;
    }

    @Override
    public void onResponse(Object rawResponse) {
        // Every case returns, so exactly one branch runs for each response.
        switch (this.kind) {
            case 0: {
                AllTransactionView activity = (AllTransactionView) this.target;
                JSONObject response = (JSONObject) rawResponse;
                // Cleared first, so the flag is reset on every path through this case, including
                // the failure branch.
                activity.isRequestInFlight = false;
                // A missing or non-boolean "success" defaults to false and counts as a failure.
                if (response.optBoolean("success", false)) {
                    JSONArray history = response.optJSONArray("history");
                    // A non-empty array is added to the list. An empty array changes views only on
                    // page 1; on later pages it changes nothing.
                    if (history != null && history.length() > 0) {
                        activity.loadingLayout.setVisibility(View.GONE);
                        activity.recyclerView.setVisibility(View.VISIBLE);
                        activity.noMatchesText.setVisibility(View.GONE);
                        for (int i = 0; i < history.length(); i++) {
                            // optJSONObject gives null for entries that are not objects, and those
                            // entries are skipped.
                            JSONObject item = history.optJSONObject(i);
                            if (item != null) {
                                String txnId = item.optString("txnid");
                                // optInt yields 0 when "amount" is missing or not numeric.
                                int amount = item.optInt("amount");
                                String status = item.optString("status");
                                String timeAndDate = item.optString("timeanddate");
                                String method = item.optString("method");
                                String mobileNumber = item.optString("mobilenumber");
                                // "type" is read inline here, and the constructor's argument order
                                // differs from the order the fields were read.
                                MyHistoryClass entry = new MyHistoryClass(amount, timeAndDate, status, method, txnId, item.optString("type"), mobileNumber);
                                activity.historyItems.add(entry);
                            }
                        }
                        // One refresh after all items are added, not one per item.
                        activity.historyAdapter.notifyDataSetChanged();
                    } else if (this.page == 1) {
                        activity.loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(activity, "No History Found", Toast.LENGTH_SHORT).show();
                        activity.noMatchesText.setVisibility(View.VISIBLE);
                        activity.recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    activity.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(activity, "Failed to load history", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                JoinActivity joinActivity = (JoinActivity) this.target;
                JSONObject response = (JSONObject) rawResponse;
                try {
                    if (response.has("message")) {
                        ArrayList<String> players = new ArrayList<>();
                        // In this branch page carries the entry count, which is passed on as the
                        // "totalentry" string.
                        int entryCount = this.page;
                        // Blank or whitespace-only fields are skipped, so the list holds 0 to 4
                        // names. For example, fields "A", " ", "B", "" give [A, B].
                        if (!joinActivity.player1Input.getText().toString().trim().isEmpty()) {
                            players.add(joinActivity.player1Input.getText().toString().trim());
                        }
                        if (!joinActivity.player2Input.getText().toString().trim().isEmpty()) {
                            players.add(joinActivity.player2Input.getText().toString().trim());
                        }
                        if (!joinActivity.player3Input.getText().toString().trim().isEmpty()) {
                            players.add(joinActivity.player3Input.getText().toString().trim());
                        }
                        if (!joinActivity.player4Input.getText().toString().trim().isEmpty()) {
                            players.add(joinActivity.player4Input.getText().toString().trim());
                        }
                        Toast.makeText(joinActivity, "Successfully Joined", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(joinActivity, ConfirmedBookingDisplay.class);
                        intent.putStringArrayListExtra("playerList", players);
                        intent.putExtra("title", joinActivity.matchTitle);
                        intent.putExtra("win", String.valueOf(joinActivity.winPrize));
                        // Joins date and time into one string; a date D and a time T give "D at
                        // T".
                        intent.putExtra("time", joinActivity.matchDate + " at " + joinActivity.matchTime);
                        intent.putExtra("link", joinActivity.whatsAppLink);
                        intent.putExtra("totalentry", String.valueOf(entryCount));
                        intent.putExtra("group", joinActivity.whatsAppLink);
                        // Opens the confirmation screen and closes this one. Every path in this
                        // case dismisses the progress dialog.
                        joinActivity.startActivity(intent);
                        joinActivity.finish();
                        joinActivity.progressDialog.dismiss();
                        return;
                    } else if (response.has("error")) {
                        Toast.makeText(joinActivity, response.getString("error"), Toast.LENGTH_SHORT).show();
                        joinActivity.progressDialog.dismiss();
                        return;
                    } else {
                        Toast.makeText(joinActivity, "Something went wrong", Toast.LENGTH_SHORT).show();
                        joinActivity.progressDialog.dismiss();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(joinActivity, "Error parsing response", Toast.LENGTH_SHORT).show();
                    joinActivity.progressDialog.dismiss();
                    return;
                }
            }
            case 2: {
                ((MainActivity) this.target).handleWalletResponse(this.page, (JSONObject) rawResponse);
                return;
            }
            case 3: {
                MatchActivity activity = (MatchActivity) this.target;
                JSONObject response = (JSONObject) rawResponse;
                try {
                    // A missing "matches" array or a failure while reading it jumps to catch
                    // before the shared list is touched, because items are first collected into
                    // loaded.
                    JSONArray matchesArray = response.getJSONArray("matches");
                    ArrayList<MatchItem> loaded = new ArrayList<>();
                    for (int i = 0; i < matchesArray.length(); i++) {
                        loaded.add(MatchItem.fromJson(matchesArray.getJSONObject(i)));
                    }
                    ArrayList<MatchItem> matchList = activity.matches;
                    // The first page replaces the list and allows the "no more" notice again
                    if (this.page == 1) {
                        matchList.clear();
                        matchList.addAll(loaded);
                        activity.isLastPage = false;
                    } else {
                        matchList.addAll(loaded);
                    }
                    MatchAdapter adapter = activity.matchAdapter;
                    // The adapter gets its own copy, so later changes to activity.matches reach it
                    // only when the next response replaces it.
                    adapter.matches = new ArrayList<>(matchList);
                    adapter.notifyDataSetChanged();
                    // Tests the whole list, not just this page, so an empty later page does not
                    // hide matches already shown.
                    if (matchList.isEmpty()) {
                        Toast.makeText(activity, "No Matches Found", Toast.LENGTH_SHORT).show();
                        activity.matchesRecyclerView.setVisibility(View.GONE);
                    } else {
                        activity.matchesRecyclerView.setVisibility(View.VISIBLE);
                    }
                    // The notice is shown once. For example, empty page 3 shows the toast and sets
                    // isLastPage; empty page 4 stays silent until a page 1 response clears the
                    // flag.
                    if (loaded.isEmpty() && this.page > 1 && !activity.isLastPage) {
                        Toast.makeText(activity, "No More Matches to load", Toast.LENGTH_SHORT).show();
                        activity.isLastPage = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e.getMessage() != null) {
                        new String(e.getMessage());
                    }
                    Toast.makeText(activity, "Error parsing data", Toast.LENGTH_SHORT).show();
                } finally {
                    // Runs after both success and failure, so another load can start and the
                    // spinner is hidden.
                    activity.isLoading = false;
                    activity.loadingLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 4: {
                MyMatchesFragment myMatchesFragment = (MyMatchesFragment) this.target;
                try {
                    // getJSONArray throws rather than returning null, so a missing key goes to the
                    // catch below.
                    JSONArray matchesArray = ((JSONObject) rawResponse).getJSONArray("matches");
                    if (matchesArray != null && matchesArray.length() > 0) {
                        for (int i = 0; i < matchesArray.length(); i++) {
                            JSONObject matchJson = matchesArray.getJSONObject(i);
                            MyMatches match = MyMatches.fromJson(matchJson);
                            myMatchesFragment.matches.add(match);
                            // Visibility is set on each pass. If it throws, the method returns
                            // without notifying the adapter, though the finally block still clears
                            // loading.
                            try {
                                myMatchesFragment.recyclerView.setVisibility(View.VISIBLE);
                                myMatchesFragment.loadingLayout.setVisibility(View.GONE);
                                myMatchesFragment.noMatchesText.setVisibility(View.GONE);
                            } catch (Exception ignored) {
                                return;
                            }
                        }
                    } else {
                        // An empty later page leaves every view as it is.
                        int requestedPage = this.page;
                        if (requestedPage == 1) {
                            myMatchesFragment.noMatchesText.setVisibility(View.VISIBLE);
                            myMatchesFragment.loadingLayout.setVisibility(View.GONE);
                            myMatchesFragment.recyclerView.setVisibility(View.GONE);
                        }
                    }
                    // Items are added, never cleared here, so the fragment's list grows page by
                    // page.
                    myMatchesFragment.adapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                    // a malformed response leaves the list as it is and says so
                    myMatchesFragment.loadingLayout.setVisibility(View.GONE);
                    Toast.makeText(myMatchesFragment.getContext(), "Error parsing data", Toast.LENGTH_SHORT).show();
                } finally {
                    // Runs on every exit, including the early return inside the loop.
                    myMatchesFragment.loading = false;
                }
                return;
            }
            case 5: {
                ((MyWithdraw) this.target).handleWalletResponse(this.page, (JSONObject) rawResponse);
                return;
            }
            case 6: {
                // Here page carries the id that is stored in ApiEntity.
                int entityId = this.page;
                ProfileFragment profileFragment = (ProfileFragment) this.target;
                JSONObject response = (JSONObject) rawResponse;
                try {
                    // The "balance" key decides the path. The other fields are read with getString
                    // or getInt, so if any is missing the code jumps to catch and nothing is saved
                    // or shown.
                    if (response.has("balance")) {
                        String username = response.getString("username");
                        int balance = response.getInt("balance");
                        int amountWon = response.getInt("amountwon");
                        int bonus = response.getInt("bonus");
                        int kills = response.getInt("kill");
                        int paid = response.getInt("paid");
                        int totalPlayed = response.getInt("totalplayed");
                        int transactions = response.getInt("transaction");
                        int withdrawable = response.getInt("withdrawableamount");
                        // Optional, and -1 when absent.
                        int refererId = response.optInt("referer_id", -1);
                        ApiEntity apiEntity = new ApiEntity(entityId, username, amountWon, balance, bonus, kills, paid, totalPlayed, transactions, withdrawable, refererId);
                        // The save runs on a new thread started for each response, and the text
                        // below is set without waiting for it.
                        new Thread(new WalletSaveTask(11, profileFragment, apiEntity)).start();
                        // The wallet shows balance plus withdrawable; for example, 150 and 50
                        // display "BDT 200".
                        profileFragment.walletAmount.setText("BDT " + String.valueOf(balance + withdrawable));
                        profileFragment.amountWon.setText(String.valueOf(amountWon));
                        profileFragment.matchesPlayed.setText(String.valueOf(totalPlayed));
                        profileFragment.myName.setText(username);
                        return;
                    }
                    Toast.makeText(profileFragment.getContext(), "No wallet data found", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(profileFragment.getContext(), "Error parsing wallet data", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 7: {
                int requestedPage = this.page;
                ResultFragment resultFragment = (ResultFragment) this.target;
                JSONObject response = (JSONObject) rawResponse;
                try {
                    JSONArray matchesArray = response.getJSONArray("matches");
                    // Made visible before the emptiness check, so it stays visible even when the
                    // first page is empty.
                    resultFragment.recyclerView.setVisibility(View.VISIBLE);
                    // An empty later page skips the toast but still reaches notifyDataSetChanged
                    // with nothing added.
                    if (matchesArray.length() == 0 && requestedPage == 1) {
                        Toast.makeText(resultFragment.getContext(), "No Matches to load", Toast.LENGTH_SHORT).show();
                    } else {
                        for (int i = 0; i < matchesArray.length(); i++) {
                            MatchItem match = MatchItem.fromJson(matchesArray.getJSONObject(i));
                            // Adds to the existing results, so each page extends the list.
                            resultFragment.results.add(match);
                        }
                        resultFragment.resultAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (e.getMessage() != null) {
                        new String(e.getMessage());
                    }
                    Toast.makeText(resultFragment.getContext(), "Error parsing data", Toast.LENGTH_SHORT).show();
                } finally {
                    // Runs after success and failure alike, allowing the next page request.
                    resultFragment.loading = false;
                    resultFragment.loadingLayout.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                // Reached for every kind not matched above; here page carries the id that is
                // stored in ApiEntity.
                int entityId = this.page;
                WalletLandingView activity = (WalletLandingView) this.target;
                JSONObject response = (JSONObject) rawResponse;
                try {
                    if (response.has("balance")) {
                        String username = response.getString("username");
                        int balance = response.getInt("balance");
                        int amountWon = response.getInt("amountwon");
                        int bonus = response.getInt("bonus");
                        int kills = response.getInt("kill");
                        int paid = response.getInt("paid");
                        int totalPlayed = response.getInt("totalplayed");
                        int transactions = response.getInt("transaction");
                        int withdrawable = response.getInt("withdrawableamount");
                        int refererId = response.optInt("referer_id", -1);
                        // Three amounts are shown. For example, balance 120 and withdrawable 30
                        // give total "BDT 150", deposited "BDT 120" and winning "BDT 30".
                        activity.currentAmountView.setText("BDT " + String.valueOf(balance + withdrawable));
                        activity.depositedView.setText("BDT " + String.valueOf(balance));
                        activity.winningView.setText("BDT " + String.valueOf(withdrawable));
                        ApiEntity apiEntity = new ApiEntity(entityId, username, amountWon, balance, bonus, kills, paid, totalPlayed, transactions, withdrawable, refererId);
                        // Unlike kind 6, the views are set before the save thread starts.
                        new Thread(new WalletSaveTask(15, activity, apiEntity)).start();
                    } else {
                        // Without "balance" the views keep their earlier values.
                        Toast.makeText(activity, "No wallet data found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Error parsing wallet data", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
