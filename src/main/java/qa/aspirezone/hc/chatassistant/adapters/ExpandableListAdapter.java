/*
 * Supplies an expandable list in which each group is a country header and its children are player
 * entries. Children are found by using the header's country name as the key into the map. Every
 * header's name must therefore be a map key, or getChild and getChildrenCount throw a
 * NullPointerException. Group and child rows show Arabic names when the app language is "ar" and
 * the default names otherwise. Flags and player pictures are loaded with Picasso.
 */
package qa.aspirezone.hc.chatassistant.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.PlayerCountryHeader;
import qa.aspirezone.hc.chatassistant.customs.PlayerEntry;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<PlayerCountryHeader> _listDataHeader; // header titles
    /**
     * Keyed by PlayerCountryHeader.getCountryname(). Each list holds the players shown under that
     * header, in display order.
     */
    private HashMap<String, List<PlayerEntry>> _listDataChild;

    public ExpandableListAdapter(Context context, List<PlayerCountryHeader> listDataHeader,
                                 HashMap<String, List<PlayerEntry>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getCountryname()).get(childPosititon);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final PlayerEntry childPlayerEntry = (PlayerEntry)getChild(groupPosition, childPosition);

        // A recycled row is reused as it is; only a new row is inflated, and it is inflated
        // without a parent.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.players_list_item, null);
        }

        TextView txtPlayerEntry = (TextView) convertView.findViewById(R.id.lblListItem);
        TextView txtPlayerPosition = (TextView) convertView.findViewById(R.id.lblPosition);
        ImageView txtPlayerPicture = (ImageView) convertView.findViewById(R.id.profilepic);

        // Picasso cancels any earlier request for the same ImageView, so a reused row does not
        // keep the previous player's picture once this load completes.
        Picasso.with(_context).load(childPlayerEntry.getPic()).fit().into(txtPlayerPicture);

        // The language is read on every bind, so a change applies as rows are redrawn; the
        // comparison ignores case.
        if(SharedPreferenceManager.INSTANCE.getApplicationLng().equalsIgnoreCase("ar")) {
            txtPlayerEntry.setText(childPlayerEntry.getArname());
            txtPlayerPosition.setText(childPlayerEntry.getArpositionname());
        }
        else
        {
            txtPlayerEntry.setText(childPlayerEntry.getName());
            txtPlayerPosition.setText(childPlayerEntry.getPositionname());
        }

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition).getCountryname()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        PlayerCountryHeader playerCountryHeader = (PlayerCountryHeader) getGroup(groupPosition);
        // The English country name is also the map key for this group's children.
        String headerTitle = playerCountryHeader.getCountryname();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.players_group, null);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        ImageView imageHeader =  (ImageView) convertView.findViewById(R.id.countryFlag);
        lblListHeader.setTypeface(null, Typeface.BOLD);

        if(SharedPreferenceManager.INSTANCE.getApplicationLng().equalsIgnoreCase("ar")) {
            lblListHeader.setText(playerCountryHeader.getArcountryname());
        }
        else
        {
            lblListHeader.setText(headerTitle);
        }

        Picasso.with(_context).load(playerCountryHeader.getFlag()).fit().into(imageHeader);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Positions serve as ids, so the ids cannot stay stable when the lists change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
