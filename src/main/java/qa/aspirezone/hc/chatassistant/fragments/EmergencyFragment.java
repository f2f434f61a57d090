/*
 * Shows three image buttons that each open the phone dialer prefilled with a police, traffic or
 * hospital number. The fragment is its own click listener and chooses the number from the clicked
 * view's id. ACTION_DIAL only fills in the dialer, so the user must still press call and no call
 * permission is needed.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import qa.aspirezone.hc.chatassistant.R;

public class EmergencyFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private ImageButton btnPolice, btnTraffic, btnHospital;


    public EmergencyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.new_fragment_energency, container, false);
        // Padding is removed so the layout fills the container.
        container.setPadding(0, 0, 0, 0);
        initView();
        return rootView;
    }


    /**
     * Must run after rootView is inflated, since the buttons are looked up inside it.
     */
    private void initView() {
        btnPolice = rootView.findViewById(R.id.btnPolice);
        btnTraffic = rootView.findViewById(R.id.btnTraffic);
        btnHospital = rootView.findViewById(R.id.btnHospital);

        btnPolice.setOnClickListener(this);
        btnTraffic.setOnClickListener(this);
        btnHospital.setOnClickListener(this);
    }

    /**
     * Each call method builds a tel: URI and starts a dial intent; the three differ only in the
     * number.
     */
    public void call999(){
        Uri number = Uri.parse("tel:999");
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        startActivity(callIntent);
    }

    public void callTraffic(){
        Uri number = Uri.parse("tel:+9742344444");
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        startActivity(callIntent);
    }

    public void callHamad(){
        Uri number = Uri.parse("tel:+97444395777");
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
        startActivity(callIntent);
    }

    @Override
    public void onClick(View view) {
        // Any id other than the three buttons is ignored.
        switch (view.getId()){
            case R.id.btnPolice:
                call999();
                break;

            case R.id.btnTraffic:
                callTraffic();
                break;

            case R.id.btnHospital:
                callHamad();
                break;
        }
    }
}
