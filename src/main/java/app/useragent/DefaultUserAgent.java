/*
 * Builds a user-agent string of space-separated name/version tokens. The tokens injected at
 * construction are joined once into a fixed prefix. Each getUserAgent call then appends the tokens
 * currently held in the shared ProductTokenRegistry.
 */
package app.useragent;

import java.util.Iterator;
import java.util.Set;

import components.Component;
import components.Dependency;

public class DefaultUserAgent implements UserAgentProvider
{
    private final String baseUserAgent;
    private final ProductTokenRegistry tokenRegistry;

    DefaultUserAgent(Set<ProductToken> defaultProductTokens, ProductTokenRegistry registry)
    {
        baseUserAgent = buildTokenList(defaultProductTokens);
        tokenRegistry = registry;
    }

    public static Component createComponent()
    {
        return Component.builder(UserAgentProvider.class).add(Dependency.setOf(ProductToken.class)).factory(container -> {

            return new DefaultUserAgent(container.setOf(ProductToken.class), ProductTokenRegistry.getInstance());

        }).build();
    }

    /**
     * Joins tokens in set iteration order with no trailing space; for tokens a/1 and b/2 the
     * result is "a/1 b/2", and an empty set gives an empty string.
     */
    private static String buildTokenList(Set<ProductToken> productTokens)
    {
        StringBuilder productList = new StringBuilder();

        Iterator<ProductToken> rit = productTokens.iterator();

        while (rit.hasNext())
        {
            ProductToken token = rit.next();

            productList.append(token.getName());
            productList.append('/');
            productList.append(token.getVersion());

            if (rit.hasNext())
            {
                productList.append(' ');
            }
        }

        return productList.toString();
    }

    @Override
    public String getUserAgent()
    {
        if (tokenRegistry.getTokens().isEmpty())
        {
            return baseUserAgent;
        }

        // With registry token c/3 the result is "a/1 b/2 c/3"; if the injected set was empty, the
        // result begins with a space.
        return baseUserAgent + " " + buildTokenList(tokenRegistry.getTokens());
    }
}
