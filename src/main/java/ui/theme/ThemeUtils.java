/*
 * Builds a context that carries a view's material theme overlay, read from its attributes and
 * default style. The overlay wraps the original context. Any android:theme or app:theme from the
 * attributes is then forced on top.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public abstract class ThemeUtils {
    private static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
    private static final int[] OVERLAY_ATTRS = new int[]{R.attr.materialThemeOverlay};

    private static int readThemeOverlayId(
            @NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        int androidThemeId = a.getResourceId(0, 0);
        int materialThemeId = a.getResourceId(1, 0);
        a.recycle();
        // Prefers android:theme. For example, android:theme 0 and app:theme X gives X, and both 0
        // gives 0.
        return androidThemeId != 0 ? androidThemeId : materialThemeId;
    }

    private static int readMaterialOverlayId(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Also consults defStyleAttr and defStyleRes, so the overlay can come from a default
        // style; 0 means none.
        TypedArray a = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int id = a.getResourceId(0, 0);
        a.recycle();
        return id;
    }

    @NonNull
    public static Context createThemedContext(
            @NonNull Context originalContext,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        int themeOverlayId = readMaterialOverlayId(originalContext, attrs, defStyleAttr, defStyleRes);
        // True when the context is already a wrapper on this exact overlay, which avoids wrapping
        // it twice.
        boolean themedContext =
                originalContext instanceof ContextThemeWrapper
                        && ((ContextThemeWrapper) originalContext).getThemeResId() == themeOverlayId;
        if (themeOverlayId != 0 && !themedContext) {
            Context wrappedContext = new ContextThemeWrapper(originalContext, themeOverlayId);
            // The theme attributes are read from the original, unwrapped context
            int androidThemeOverlayId = readThemeOverlayId(originalContext, attrs);
            if (androidThemeOverlayId != 0) {
                // Forcing the style lets the view's own theme attributes override values set by
                // the overlay.
                wrappedContext.getTheme().applyStyle(androidThemeOverlayId, true);
            }
            return wrappedContext;
        }
        return originalContext;
    }
}
