/*
 * Builds the profile screen. onCreateView finds the stat text views and menu rows, gives each row
 * a ProfileClickListener with its own index, and queues a wallet balance GET for the stored user
 * id. That request carries headers from HMACUtil built from the path and the decrypted API key. It
 * also observes the LiveData returned by apiDao.getApi() for the view's lifetime. Both the request
 * handlers and the observer receive this fragment and reach its views through the public fields.
 */
package com.velbeto.kingtour.HOME;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Model.ApiDao;
import com.velbeto.kingtour.Model.ApiDatabase;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.Utils.HMACUtil;
import com.velbeto.kingtour.VolleySingleton;

import java.util.Map;

import unnamed.ApiObserver;
import unnamed.MultiTaskHandler;
import unnamed.ProfileClickListener;
import unnamed.JsonRequestWithHeaders;
import unnamed.WalletResponseListener;

public class ProfileFragment extends Fragment {
    public View rootView;

    /**
     * Taken in onCreateView from the ApiDatabase singleton before its query is observed.
     */
    public ApiDao apiDao;
    public Button signOutButton;
    public LinearLayout walletLayout;
    public LinearLayout shareLayout, topPlayersLayout;
    public LinearLayout profileLayout;
    public LinearLayout developerLayout, withdrawLayout;


    /**
     * Left empty at inflation; the wallet listener and the api observer receive this fragment and
     * can fill these in later.
     */
    public TextView matchesPlayed, walletAmount, myName, amountWon;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        amountWon = rootView.findViewById(R.id.amountwon);
        matchesPlayed = rootView.findViewById(R.id.match_played);
        walletAmount = rootView.findViewById(R.id.myamount);
        myName = rootView.findViewById(R.id.myname);

        signOutButton = rootView.findViewById(R.id.profile_signout);
        walletLayout = rootView.findViewById(R.id.mywallet_profile);
        shareLayout = rootView.findViewById(R.id.share_profile_ic);
        profileLayout = rootView.findViewById(R.id.myprofile_profile);
        developerLayout = rootView.findViewById(R.id.developer_profile);
        withdrawLayout = rootView.findViewById(R.id.withdraw_profile);
        LinearLayout rulesLayout = rootView.findViewById(R.id.myrule);

        topPlayersLayout = rootView.findViewById(R.id.myprofile_topplayers);
        // The eight clickable views get ProfileClickListener indices 0 through 7, one each.
        topPlayersLayout.setOnClickListener(new ProfileClickListener(this, 1));

        developerLayout.setOnClickListener(new ProfileClickListener(this, 2));

        withdrawLayout.setOnClickListener(new ProfileClickListener(this, 3));

        rulesLayout.setOnClickListener(new ProfileClickListener(this, 0));
        apiDao = ApiDatabase.getInstance(getContext()).apiDao();
        // Falls back to -1 when no id is stored, which is then sent as user_id=-1.
        int userId = getActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE)
                .getInt("user_id", -1);

        // Example: user id 42 gives the decrypted site URL + "/get_wallet_balance.php?user_id=42".
        // The headers below use only the path, without the query string.
        String walletUrl = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/get_wallet_balance.php?user_id=" + userId;

        Map<String, String> headers =
                HMACUtil.generateSecureHeadersForGet("/get_wallet_balance.php",
                        StringEncryptionUtil.decrypt(NativeUtils.getApiKey()));

        // The error handler also receives this fragment, so a failed request can still update its
        // views.
        JsonRequestWithHeaders walletRequest = new JsonRequestWithHeaders(
                walletUrl,
                new WalletResponseListener(this, userId, 6),
                new MultiTaskHandler(this, 7),
                headers
        );

        VolleySingleton.getInstance(getContext()).addToRequestQueue(walletRequest);
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and a
        // recreated view does not keep the old observer.
        apiDao.getApi().observe(getViewLifecycleOwner(), new ApiObserver(this, 1));
        walletLayout.setOnClickListener(new ProfileClickListener(this, 4));
        profileLayout.setOnClickListener(new ProfileClickListener(this, 5));
        signOutButton.setOnClickListener(new ProfileClickListener(this, 6));
        shareLayout.setOnClickListener(new ProfileClickListener(this, 7));
        return rootView;
    }

}
