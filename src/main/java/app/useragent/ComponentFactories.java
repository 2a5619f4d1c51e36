package app.useragent;

import android.content.Context;

import components.Component;
import components.Dependency;

public abstract class ComponentFactories
{
    /**
     * An interface to provide a string value from a context.
     */
    public interface ValueResolver
    {
        String resolve(Object context);
    }

    /**
     * Creates a component that contains a static string value.
     *
     * @param name  The product token name.
     * @param value The token value.
     * @return A component providing the product token.
     */
    public static Component createStaticComponent(String name, String value)
    {
        return Component.intoSet(ProductToken.create(name, value), ProductToken.class);
    }

    /**
     * Creates a component that resolves a value from context.
     *
     * @param name  The product token name.
     * @param value Resolves the token value from the context.
     * @return A component providing the product token.
     */
    public static Component createContextComponent(String name, ValueResolver value)
    {
        return Component.intoSetBuilder(ProductToken.class).add(Dependency.required(Context.class)).factory(container -> {

            return ProductToken.create(name, value.resolve(container.get(Context.class)));

        }).build();
    }
}
