/*
 * A button whose every constructor replaces the typeface with the one
 * TypeFaceHelper.getTypeFaceFromAttr returns for the context, the XML attributes and
 * DEFAULT_FONT_FACE.
 */
package qa.aspirezone.hc.chatassistant.customs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomFontButton extends AppCompatButton {
    private static final int DEFAULT_FONT_FACE = 7;
    public CustomFontButton(Context context) {
        super(context);
        // Created from code, not XML, so no attributes exist and null is passed.
        setTypeface(TypeFaceHelper.getTypeFaceFromAttr(context, null, DEFAULT_FONT_FACE));
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypeFaceHelper.getTypeFaceFromAttr(context, attrs, DEFAULT_FONT_FACE));
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(TypeFaceHelper.getTypeFaceFromAttr(context, attrs, DEFAULT_FONT_FACE));
    }
}
