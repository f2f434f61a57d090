/*
 * Shows a horizontal set of buttons in a RecyclerView, one per list entry. Each entry is a HashMap
 * whose "title" string becomes the label. Every row gets the same bundled icon through Picasso,
 * with the same placeholder and error drawables as the other adapters.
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

import java.util.ArrayList;
import java.util.HashMap;

import qa.aspirezone.hc.chatassistant.R;

public class UberRecyclerViewAdapter extends RecyclerView.Adapter<UberRecyclerViewAdapter.MyView> {
    /**
     * A raw list whose elements must be HashMaps holding String values; onBindViewHolder casts
     * them and would throw ClassCastException on any other type.
     */
    private ArrayList list;
    Context context;


    public class MyView extends RecyclerView.ViewHolder {
         public TextView textView;
         public ImageView imageView;
        public MyView(View view) {
            super(view);
            textView = view.findViewById(R.id.textButtonBase);
            imageView = view.findViewById(R.id.uber_image);
        }
    }

    /**
     * Keeps the caller's list and the context Picasso uses for loading.
     */
    public UberRecyclerViewAdapter(Context context, ArrayList list) {
        this.list = list;
        this.context = context;
    }



    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        //initializing LayoutInflater
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.uber_btn_scroll_layout_item, parent, false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {
        Log.d("position", ""+position);
        // A missing "title" key gives null, and the label then shows no text.
        String title = (String) ((HashMap) list.get(position)).get("title");
        String value = (String) ((HashMap) list.get(position)).get("value");
        holder.textView.setText(title);
        // Loads a local drawable rather than a URL, so every row shows the same icon whatever the
        // entry holds.
        Picasso.with(context)
                .load(R.drawable.uber_icon)
                .placeholder(R.drawable.blue_bg)
                .error(R.drawable.dashboard_bg).centerCrop().noFade().fit()
                .into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        // Logs the size each time and uses the list length as the row count.
        Log.d("list.size", ""+list.size());
        return list.size();
    }

}
