/*
 * Static setters that take an IndicatorAnimator with a color or size, but their bodies are empty,
 * so calling them changes nothing.
 */
package indicator;

import com.yandex.div.internal.widget.indicator.animations.IndicatorAnimator;

public abstract class IndicatorAnimatorSetters {
  public static void setSelectedColor(IndicatorAnimator animator, int color) {}
  public static void setSelectedSize(IndicatorAnimator animator, float size) {}
  public static void setUnselectedColor(IndicatorAnimator animator, int color) {}
  public static void setUnselectedSize(IndicatorAnimator animator, float size) {}
}
