/*
 * Reports parsing as enabled for every parsing context.
 */
package div.parsing;

import com.yandex.div.serialization.ParsingContext;

public abstract class ParsingUtils {
    public static boolean isParsingEnabled(ParsingContext parsingContext) {
        return true;
    }
}
