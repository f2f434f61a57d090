/*
 * Binds match cards in a RecyclerView, where each card comes from one JSONObject in a nested
 * card-style JSON. onBindViewHolder walks a fixed path of arrays and indexes to find both teams'
 * names and flag URLs, the "vs" image, the date, the stadium name and image, and the button text.
 * Text goes straight into the TextViews held by MyView, and images load with Picasso. A card whose
 * first team column is empty has all its fields cleared, and a JSONException stops binding for
 * that card and prints its stack trace.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qa.aspirezone.hc.chatassistant.R;

public class CarausolViewAdapter extends RecyclerView.Adapter<CarausolViewAdapter.MyView> {
    /**
     * The list is kept as given, not copied, so item count and binding follow any later changes
     * the caller makes to it.
     */
    private List<JSONObject> list;
    private Context context;

    public CarausolViewAdapter(Context contxt , List<JSONObject> list){
        this.list = list;
        this.context = contxt;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int i) {

        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_card_layout, parent, false);
        MyView vh = new MyView(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(MyView myView, int postion) {
        try {
            Log.d("position",""+postion);

            // Path to the match block: body[0], then items[0], then columns[0] gives teamDetails,
            // whose items array holds the team row at 0, date text at 1, stadium name at 2,
            // stadium image at 3 and button text at 4.
            JSONObject detailObj = list.get(postion);
            JSONObject dataObj = detailObj.getJSONArray("body").getJSONObject(0);
            JSONObject items = dataObj.getJSONArray("items").getJSONObject(0);
            JSONObject teamDetails = items.getJSONArray("columns").getJSONObject(0);


            JSONObject middelLayout = teamDetails.getJSONArray("items").getJSONObject(0);
            // The team row has three columns: team one at 0, the "vs" image at 1 and team two at
            // 2.
            JSONObject teamOneLayOut = middelLayout.getJSONArray("columns").getJSONObject(0);
            JSONObject teamVs = middelLayout.getJSONArray("columns").getJSONObject(1);
            JSONObject teamTwoLayOut = middelLayout.getJSONArray("columns").getJSONObject(2);


            JSONArray teamOneDetails = teamOneLayOut.getJSONArray("items");
            // If team one's column is empty, the card's texts and images are cleared.
            if(teamOneDetails.length() >0) {
                // In each team column, items[0] holds the flag URL and items[1] holds the team
                // name.
                String team_1_flg_url = teamOneDetails.getJSONObject(0).getString("url");
                String vs_sign = teamVs.getJSONArray("items").getJSONObject(0).getString("url");
                String team_2_flg_url = teamTwoLayOut.getJSONArray("items").getJSONObject(0).getString("url");
                String team_1_name = teamOneDetails.getJSONObject(1).getString("text");
                String team_2_name = teamTwoLayOut.getJSONArray("items").getJSONObject(1).getString("text");
                myView.team_1_nm.setText(team_1_name);
                myView.team_2_nm.setText(team_2_name);
                // While loading, each image shows blue_bg, and it shows dashboard_bg if the load
                // fails. fit() sizes the image to the laid-out target and centerCrop fills it. An
                // empty URL loads nothing and shows blue_bg.
                Picasso.with(context).load(team_1_flg_url.isEmpty() ? null : team_1_flg_url)
                        .placeholder(R.drawable.blue_bg)
                        .error(R.drawable.dashboard_bg)
                        .centerCrop().noFade()
                        .fit().into(myView.team_1_flag);

                Picasso.with(context).load(vs_sign.isEmpty() ? null : vs_sign)
                        .placeholder(R.drawable.blue_bg)
                        .error(R.drawable.dashboard_bg)
                        .centerCrop().noFade()
                        .fit().into(myView.vs_text);

                Picasso.with(context).load(team_2_flg_url.isEmpty() ? null : team_2_flg_url)
                        .placeholder(R.drawable.blue_bg)
                        .error(R.drawable.dashboard_bg)
                        .centerCrop().noFade()
                        .fit().into(myView.team_2_flag);


                // Example: teamDetails.items holding [team row, date, stadium, image, button]
                // gives date_n_time from items[1], stadium_nm from items[2], main_image from
                // items[3] and btn_add_card from items[4].
                String match_date_time = teamDetails.getJSONArray("items").getJSONObject(1).getString("text");
                myView.date_n_time.setText(match_date_time);
                String stadium_nm = teamDetails.getJSONArray("items").getJSONObject(2).getString("text");
                myView.stadium_nm.setText(stadium_nm);
                String btn_text = teamDetails.getJSONArray("items").getJSONObject(4).getString("text");
                myView.btn_add_card.setText(btn_text);

                String url_of_stadium = teamDetails.getJSONArray("items").getJSONObject(3).getString("url");

                Picasso.with(context).load(url_of_stadium.isEmpty() ? null : url_of_stadium)
                        .placeholder(R.drawable.blue_bg)
                        .error(R.drawable.dashboard_bg)
                        .centerCrop().noFade()
                        .fit().into(myView.main_image);

            } else {
                // Holders are reused, so every field is reset here; otherwise a recycled card
                // would still show the previous match.
                myView.team_1_nm.setText("");
                myView.team_2_nm.setText("");
                myView.date_n_time.setText("");
                myView.stadium_nm.setText("");
                myView.btn_add_card.setText("");
                // Loading a null path makes no request and cancels any load still pending for that
                // view.
                Picasso.with(context).load((String) null).into(myView.team_1_flag);
                Picasso.with(context).load((String) null).into(myView.vs_text);
                Picasso.with(context).load((String) null).into(myView.team_2_flag);
                Picasso.with(context).load((String) null).into(myView.main_image);
            }

        } catch (JSONException e) {
            // A missing key or index ends binding for this card only; the list itself still works.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        Log.d("list.size",""+list.size());
        return list.size();
    }

    /**
     * Keeps the nine views of one match card, found once when the holder is created so binding
     * does not have to look them up again.
     */
    public class MyView extends RecyclerView.ViewHolder {
        private ImageView team_1_flag;
        private TextView team_1_nm;
        private ImageView team_2_flag;
        private TextView team_2_nm;
        private ImageView main_image;
        private TextView stadium_nm;
        private TextView date_n_time;
        private TextView btn_add_card;
        private ImageView vs_text;

        public MyView(View itemView) {
            super(itemView);

            team_1_flag = (ImageView)itemView.findViewById(R.id.team_1_flag);
            team_1_nm = (TextView)itemView.findViewById(R.id.team_1_nm);
            team_2_flag = (ImageView)itemView.findViewById(R.id.team_2_flag);
            team_2_nm = (TextView)itemView.findViewById(R.id.team_2_nm);
            main_image = (ImageView)itemView.findViewById(R.id.main_image);
            stadium_nm = (TextView)itemView.findViewById(R.id.stadium_nm);
            date_n_time = (TextView)itemView.findViewById(R.id.date_n_time);
            btn_add_card = (TextView)itemView.findViewById(R.id.btn_add_card);
            vs_text = (ImageView)itemView.findViewById(R.id.vs_text);

        }
    }
}
