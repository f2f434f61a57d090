/*
 * Resolves a face index from the view's styled attributes, then returns a typeface cached per
 * index, so repeated views reuse one loaded font.
 */
package qa.aspirezone.hc.chatassistant.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import qa.aspirezone.hc.chatassistant.R;

/**
 * The typeface of the custom font views: the face set by the view's fontFace attribute, or the
 * given default face. Each face is loaded from assets once and then shared.
 */
public class TypeFaceHelper {
    /** Indexed by the values of the fontFace attribute (res/values/attrs.xml). */
    private static final String[] FONT_FILES = {
            "fonts/DejaVuSans-ExtraLight.ttf",
            "fonts/DejaVuSansCondensed.ttf",
            "fonts/DejaVuSansCondensed-Bold.ttf",
            "fonts/DejaVuSans-Bold.ttf",
            "fonts/DejaVuSans-Oblique.ttf",
            "fonts/DejaVuSans-BoldOblique.ttf",
            "fonts/DejaVuSansMono.ttf",
            "fonts/DejaVuSans.ttf"
    };
    /**
     * One lazily filled slot per font file; a slot stays null until that face is first asked for.
     */
    private static final Typeface[] TYPEFACES = new Typeface[FONT_FILES.length];

    public static Typeface getTypeFaceFromAttr(Context context, AttributeSet attrs, int defaultFontFace) {
        int face = defaultFontFace;
        // With no attributes, as for a view made in code, the default face is used without reading
        // anything.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
            face = a.getInt(R.styleable.CustomFont_fontFace, defaultFontFace);
            // The typed array has to be recycled after reading; here it goes back to the shared
            // pool.
            a.recycle();
        }
        // Locking the array keeps two threads from loading the same face twice. The face must lie
        // between 0 and 7, the bounds of the arrays; any other value throws
        // ArrayIndexOutOfBoundsException.
        synchronized (TYPEFACES) {
            if (TYPEFACES[face] == null) {
                TYPEFACES[face] = Typeface.createFromAsset(context.getAssets(), FONT_FILES[face]);
            }
            return TYPEFACES[face];
        }
    }
}
