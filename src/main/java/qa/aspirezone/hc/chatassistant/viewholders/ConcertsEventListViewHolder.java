/*
 * Fills one concert row with its image, title, location, ticket details, organizer and a date
 * range. It uses the Arabic getters when the stored language is "ar" and the default ones
 * otherwise. The language is read again on every bind, so a switch shows on the next rebind.
 * Besides the visible text, the row's two buttons get tags: the event location and the ticket URL.
 * Code that reads a button's tag therefore gets this row's values.
 */
package qa.aspirezone.hc.chatassistant.viewholders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import qa.aspirezone.hc.chatassistant.R;
import qa.aspirezone.hc.chatassistant.customs.CustomFontTextView;
import qa.aspirezone.hc.chatassistant.models.ConcertListItems;
import qa.aspirezone.hc.chatassistant.utils.DateFormatter;
import qa.aspirezone.hc.chatassistant.utils.SharedPreferenceManager;

public class ConcertsEventListViewHolder extends BaseViewHolder {
    /**
     * Context of the item view, used to get a Picasso instance for the event image.
     */
    private Context mContext;

    private AppCompatImageView imgEvent;
    private CustomFontTextView txtEventTitle;
    private CustomFontTextView txtEventDate;
    private CustomFontTextView txtEventType;
    private CustomFontTextView txtEventLocation;
    private CustomFontTextView txtTicketDetails;
    private CustomFontTextView txtOrganizer;
    private Button btnTakeMe;
    private Button btnBuy;

    @SuppressLint("CutPasteId")
    public ConcertsEventListViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        imgEvent = itemView.findViewById(R.id.imgEvent);
        txtEventTitle = itemView.findViewById(R.id.txtEventTitle);
        txtEventDate = itemView.findViewById(R.id.txtEventDate);
        txtEventType = itemView.findViewById(R.id.txtEventType);
        txtEventLocation = itemView.findViewById(R.id.txtEventLocation);
        txtTicketDetails = itemView.findViewById(R.id.txtTicketDetails);
        txtOrganizer = itemView.findViewById(R.id.organizerTxt);
        btnTakeMe = itemView.findViewById(R.id.btnTakeMeThere);
        btnBuy = itemView.findViewById(R.id.btnBuyTicket);
    }

    @Override
    public void onBindView(Object itemModel, int position) {
        // A model of another type fails this cast and throws before the try; a null model passes
        // the cast and leaves the row unchanged.
        ConcertListItems event = (ConcertListItems) itemModel;

        if (event != null) {
            // A null ticket detail or organizer shows empty. Any exception stops the rest of this
            // bind and is only printed; fields after that point keep what the view showed before.
            try {
                // With no image URL, the image view is cleared.
                if (!TextUtils.isEmpty(event.getImageref())) {
                    Picasso.with(mContext).load(event.getImageref()).fit()
                            .into(imgEvent);
                } else {
                    Picasso.with(mContext).load((String) null).into(imgEvent);
                }
                // This is read on every bind. Any value other than "ar", in any letter case, uses
                // the default fields, and a null value throws inside the try.
                String currentLng = SharedPreferenceManager.INSTANCE.getApplicationLng();

                if (currentLng.equalsIgnoreCase("ar")) {
                    txtEventTitle.setText(event.getArname());
                    // The type shows the fixed text "NA" in both languages.
                    txtEventType.setText("NA");
                    txtEventLocation.setText(event.getArlocationname());
                    txtTicketDetails.setText(event.getArticketdetails() == null ? "" : event.getArticketdetails().trim());
                    txtOrganizer.setText(event.getArorganizer() == null ? "" : event.getArorganizer().trim());
                } else {
                    txtEventTitle.setText(event.getName());
                    txtEventType.setText("NA");
                    txtEventLocation.setText(event.getLocationname());
                    txtTicketDetails.setText(event.getTicketdetails() == null ? "" : event.getTicketdetails().trim());
                    txtOrganizer.setText(event.getOrganizer() == null ? "" : event.getOrganizer().trim());
                }

                // Both tags are set from the same fields whatever the language.
                btnTakeMe.setTag(event.getLocation());
                btnBuy.setTag(event.getTicketurl());

                // The start keeps only its day and the end keeps its full date. A start on day 05
                // and an end on day 07 of one month shows "05 - 07 <month name> <year>", so the
                // start's month and year never show.
                String stringStartDate = DateFormatter.commonDateFormat("yyyy-MM-dd'T'HH:mm:ss", "dd", event.getStartdate());
                String stringEndDate = DateFormatter.commonDateFormat("yyyy-MM-dd'T'HH:mm:ss", "dd MMMM yyyy", event.getEnddate());

                txtEventDate.setText(stringStartDate + " - " + stringEndDate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
