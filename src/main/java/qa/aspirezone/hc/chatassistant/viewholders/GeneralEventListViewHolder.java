/*
 * Fills one general event card with its picture, title, type, location, ticket details, long
 * details and a start-to-end date. The Arabic getters are used when the language stored in
 * preferences is "ar", read afresh on each bind, and the default getters otherwise. The take-me
 * button's tag gets the event coordinates and the image's tag gets the event site, the same in
 * both languages. Code reading those tags therefore finds this event's values.
 */
package qa.aspirezone.hc.chatassistant.viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.models.EventListItems;
import qa.aspirezone.hc.chatassistant.utils.DateFormatter;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

public class GeneralEventListViewHolder extends BaseViewHolder {
    /**
     * Item view's context, used only to obtain Picasso for the event picture.
     */
    private Context mContext;

    private AppCompatImageView imgEvent;
    private CustomFontTextView txtEventTitle;
    private CustomFontTextView txtEventType;
    private CustomFontTextView txtEventLocation;
    private CustomFontTextView txtTicketDetails;
    private CustomFontTextView txtEventDetails;
    private CustomFontTextView txtEventDate;
    private Button btnTakeMe;

    @SuppressLint("CutPasteId")
    public GeneralEventListViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        imgEvent = itemView.findViewById(R.id.imgEvent);
        txtEventTitle = itemView.findViewById(R.id.txtEventTitle);
        txtEventType = itemView.findViewById(R.id.txtEventType);
        txtEventLocation = itemView.findViewById(R.id.txtEventLocation);
        txtTicketDetails = itemView.findViewById(R.id.txtTicketDetails);
        txtEventDetails = itemView.findViewById(R.id.txtEventDetails);
        txtEventDate = itemView.findViewById(R.id.txtEventDate);
        btnTakeMe = itemView.findViewById(R.id.btnTakeMeThere);

    }

    @Override
    public void onBindView(Object itemModel, int position) {
        // A model of another type throws on this cast, outside the try; a null model skips the
        // bind and leaves the card unchanged.
        EventListItems eventListItems = (EventListItems) itemModel;
        if (eventListItems != null) {
            // A null name, type or ticket detail shows empty. Any exception is only printed, and
            // the rest of the card, including the date, then keeps its previous values.
            try {
                // With no picture URL, the image view is cleared.
                if (!TextUtils.isEmpty(eventListItems.getEventpicture())) {
                    Picasso.with(mContext).load(eventListItems.getEventpicture()).fit()
                            .into(imgEvent);
                } else {
                    Picasso.with(mContext).load((String) null).into(imgEvent);
                }
                // The comparison below ignores case, so "AR" also picks Arabic; a null value
                // throws and is caught below.
                String currentLng = SharedPreferenceManager.INSTANCE.getApplicationLng();

                // Writes the language to the debug log on every bind.
                Log.d("JANE LOG", "device language: " + currentLng);

                if (currentLng.equalsIgnoreCase("ar")) {
                    txtEventTitle.setText(eventListItems.getAreventname() == null ? "" : eventListItems.getAreventname().trim());
                    txtEventType.setText(eventListItems.getAreventtype() == null ? "" : eventListItems.getAreventtype().trim());
                    // Location and long details are passed as they are, without the null check or
                    // trim used for the other texts.
                    txtEventLocation.setText(eventListItems.getArlocationname());
                    txtTicketDetails.setText(eventListItems.getArticketdetails() == null ? "" : eventListItems.getArticketdetails().trim());
                    txtEventDetails.setText(eventListItems.getAreventdetails());

                    // Coordinates and site do not depend on language; only the visible texts
                    // differ between the two branches.
                    btnTakeMe.setTag(eventListItems.getCoordinates());
                    imgEvent.setTag(eventListItems.getEventsite());
                } else {
                    txtEventTitle.setText(eventListItems.getEventname() == null ? "" : eventListItems.getEventname().trim());
                    txtEventType.setText(eventListItems.getEventtype() == null ? "" : eventListItems.getEventtype().trim());
                    txtEventLocation.setText(eventListItems.getLocationname());
                    txtTicketDetails.setText(eventListItems.getTicketdetails() == null ? "" : eventListItems.getTicketdetails().trim());
                    txtEventDetails.setText(eventListItems.getEventdetails());

                    btnTakeMe.setTag(eventListItems.getCoordinates());
                    imgEvent.setTag(eventListItems.getEventsite());
                }

                // Only the day of the start is kept, while the end carries day, month name and
                // year. For a start on day 05 and an end on day 07, the card reads "05 - 07 <month
                // name> <year>".
                String stringStartDate = DateFormatter.commonDateFormat("yyyy-MM-dd'T'HH:mm:ss", "dd", eventListItems.getStartdate());
                String stringEndDate = DateFormatter.commonDateFormat("yyyy-MM-dd'T'HH:mm:ss", "dd MMMM yyyy", eventListItems.getEnddate());

                txtEventDate.setText(stringStartDate + " - " + stringEndDate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
