package proxy;

/**
 * The configuration that CursorHolder's second constructor takes and ignores. It holds nothing.
 */
public final class ProxyConfig
{
}
