/*
 * Fragment that reads a JSON string from its arguments under the key "data" and shows the object's
 * "outletName" field in a text view. It also sets up a ViewPager whose tabs mirror it.
 * onCreateView must run before onViewCreated, because it fills bundleData and bundleDataStr, which
 * onViewCreated then reads.
 */
package qa.aspirezone.hc.chatassistant.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.adapters.OfferPagerAdapter;

public class CollectionFragment extends Fragment {
    OfferPagerAdapter adapter;

    String bundleDataStr;

    ViewPager pager;
    Context context;
    Bundle bundleData;
    TextView textView1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Assumes the creator set arguments containing "data"; the same bundle is later handed
        // whole to the pager adapter.
        bundleData = getArguments();
        bundleDataStr = bundleData.getString("data");
        context = getContext();

        return inflater.inflate(R.layout.activity_offer_inner_detail, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        pager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager is used because the pages live inside this fragment rather
        // than the activity.
        adapter = new OfferPagerAdapter(getChildFragmentManager(), bundleData);
        pager.setAdapter(adapter);

        textView1 = view.findViewById(R.id.textView1);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // The TabLayout builds its tabs from the adapter's pages and stays in sync as the pager is
        // swiped.
        tabLayout.setupWithViewPager(pager);

        // If the string is not valid JSON or has no "outletName" key, the JSONException is printed
        // and the text view keeps its layout text.
        try {
            Log.d("*********bundleData", bundleDataStr);
            JSONObject jsonObject =new JSONObject(bundleDataStr);
            textView1.setText(jsonObject.getString("outletName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
