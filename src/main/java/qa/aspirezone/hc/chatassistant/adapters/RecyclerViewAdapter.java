/*
 * Shows each string of a list as a text button in a RecyclerView row. onCreateViewHolder inflates
 * the button layout, MyView caches its text view, and onBindViewHolder puts the string at that
 * position into it.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import qa.aspirezone.hc.chatassistant.R;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyView> {
    private List<String> list;


    public class MyView extends RecyclerView.ViewHolder {
         public TextView textView;
        public MyView(View view) {
            super(view);
            textView = view.findViewById(R.id.textButtonBase);
        }
    }

    /**
     * Keeps the caller's list. The rows follow that list, so the adapter must be notified when the
     * list changes.
     */
    public RecyclerViewAdapter(List<String> list) {
        this.list = list;
    }
    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        //initializing LayoutInflater
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.text_button_layout, parent, false);
        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {
        Log.d("position", ""+position);
        // The text comes straight from the list entry at this position.
        holder.textView.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        Log.d("list.size", ""+list.size());
        // Logs the size on each call before returning it as the row count.
        return list.size();
    }

}
