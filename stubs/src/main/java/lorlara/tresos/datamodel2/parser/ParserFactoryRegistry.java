// Stand-in for the host tool's parser factory registry: plain replacement, not the host's code.
package lorlara.tresos.datamodel2.parser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import lorlara.tresos.autosar2.parser.ASParserFactory;
import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.resource.ContentTypeWithExtension;

/**
 * Keeps one instance per factory class. The known factories are the XML one and those named in
 * META-INF/services/lorlara.tresos.datamodel2.parser.AbstractParserFactory (the stand-in for the
 * host's extension registration).
 */
public class ParserFactoryRegistry {

    private static final Map<Class<?>, AbstractParserFactory> INSTANCES = new HashMap<Class<?>, AbstractParserFactory>();

    private ParserFactoryRegistry() {
    }

    public static synchronized AbstractParserFactory getFactoryInstance(Class<? extends AbstractParserFactory> clazz) {
        AbstractParserFactory factory = INSTANCES.get(clazz);
        if (factory == null) {
            try {
                factory = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + clazz, e);
            }
            INSTANCES.put(clazz, factory);
        }
        return factory;
    }

    public static List<AbstractParserFactory> getFactories() {
        List<AbstractParserFactory> factories = new ArrayList<AbstractParserFactory>();
        factories.add(getFactoryInstance(ASParserFactory.class));
        ServiceLoader.load(AbstractParserFactory.class, AbstractParserFactory.class.getClassLoader()).stream()
            .forEach(provider -> factories.add(getFactoryInstance(provider.type())));
        return factories;
    }

    /** The factory for a content type, or null. */
    public static AbstractParserFactory getFactory(ContentType type) {
        for (AbstractParserFactory factory : getFactories()) {
            if (factory.supports(type)) {
                return factory;
            }
        }
        return null;
    }

    /** The content type a file name shows, or null. */
    public static ContentTypeWithExtension getContentType(File file) {
        for (AbstractParserFactory factory : getFactories()) {
            for (ContentTypeWithExtension type : factory.getSupportedContentTypes()) {
                if (type.matches(file)) {
                    return type;
                }
            }
        }
        return null;
    }
}
