/*
 * Common parent of the row holders: subclasses find their views in the constructor, then
 * onBindView casts and shows an untyped model.
 */
package qa.aspirezone.hc.chatassistant.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract public class BaseViewHolder extends RecyclerView.ViewHolder {


    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    abstract public void onBindView(Object itemModel, int position);
}
