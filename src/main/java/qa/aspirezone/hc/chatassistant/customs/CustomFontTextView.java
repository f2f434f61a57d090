/*
 * A text view that, in each constructor, replaces the typeface with
 * TypeFaceHelper.getTypeFaceFromAttr's result for the context, attributes and DEFAULT_FONT_FACE.
 */
package qa.aspirezone.hc.chatassistant.customs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFontTextView extends AppCompatTextView {
    private static final int DEFAULT_FONT_FACE = 7;

    public CustomFontTextView(Context context) {
        super(context);
        // Built in code, so null stands in for absent XML attributes.
        setTypeface(TypeFaceHelper.getTypeFaceFromAttr(context, null, DEFAULT_FONT_FACE));
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypeFaceHelper.getTypeFaceFromAttr(context, attrs, DEFAULT_FONT_FACE));
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(TypeFaceHelper.getTypeFaceFromAttr(context, attrs, DEFAULT_FONT_FACE));
    }


}
