/*
 * Keeps one manager per listener interface and uses it to merge event listeners into a binary tree
 * of dynamic proxies, so that one listener reference can stand for many. add and remove return a
 * new combined reference rather than changing an existing one. Each combined node is a proxy that
 * implements both Multicaster and the listener interface; its MulticasterInvocationHandler sends
 * every listener call to child a and then to child b. A shared no-op proxy stands for "no
 * listeners", and getListeners walks the tree to list the real listeners in order.
 */
package com.ixtero.common.utility;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.EventListener;
import java.util.HashMap;
import java.util.Map;

public class MulticasterManager
{
  /**
   * Cache of managers keyed by listener Class; it is read and written only inside the synchronized
   * factory, which guards this raw HashMap.
   */
  private static final Map managers = new HashMap();
  /**
   * Interfaces each combined proxy implements: Multicaster first, so add, remove and the tree
   * walks can recognise combined nodes, then the listener type, so callers can invoke it directly.
   */
  private final Class[] listenerClasses = new Class[2];
  /**
   * Compared by identity in add, remove and the tree walks, so the placeholder is never counted or
   * returned as a real listener.
   */
  private final EventListener nullListener;

  /**
   * Lookup and insert happen under the class lock, so concurrent callers asking for the same
   * listener class receive the same instance; calling the constructor directly bypasses this
   * cache.
   */
  public static synchronized MulticasterManager createMulticasterManager(Class listenerClass)
  {
    MulticasterManager manager = (MulticasterManager)managers.get(listenerClass);
    if (manager == null)
    {
      manager = new MulticasterManager(listenerClass);
      managers.put(listenerClass, manager);
    }
    return manager;
  }

  protected MulticasterManager(Class listenerClass)
  {
    this.listenerClasses[0] = Multicaster.class;
    this.listenerClasses[1] = listenerClass;

    this.nullListener = createNullListener(listenerClass);
  }

  protected EventListener createNullListener(Class listenerClass)
  {
    // The proxy uses the context class loader and a handler that does nothing and returns null for
    // every call.
    return (EventListener)Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[] { listenerClass }, new NullInvocationHandler());
  }

  public EventListener getNullListener()
  {
    return this.nullListener;
  }

  /**
   * A null or placeholder side is dropped rather than wrapped, so add(x, null) returns x itself;
   * only two real listeners create a new node, and add(add(x, y), z) builds M(M(x, y), z).
   */
  public EventListener add(EventListener a, EventListener b)
  {
    if ((a == null) && (b == null))
      return this.nullListener;
    if ((a == null) || (a == this.nullListener))
      return b;
    if ((b == null) || (b == this.nullListener))
      return a;
    return newMulticaster(a, b);
  }

  protected Multicaster newMulticaster(EventListener a, EventListener b)
  {
    return (Multicaster)Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), this.listenerClasses, new MulticasterInvocationHandler(this, a, b));
  }

  /**
   * Identity decides a match, so an equal but distinct listener is left in place; a combined node
   * hands the search to its own handler through the proxy's remove call.
   */
  public EventListener remove(EventListener oldl, EventListener removel)
  {
    if ((removel == null) || (removel == this.nullListener))
      return oldl;

    if (oldl == removel)
      return this.nullListener;
    if (oldl == null)
      return this.nullListener;
    if (oldl instanceof Multicaster)
      return ((Multicaster)oldl).remove(removel);
    return oldl;
  }

  private int getListenerCount(EventListener l, Class listenerClass)
  {
    if (l instanceof Multicaster)
    {
      Multicaster m = (Multicaster)l;
      return getListenerCount(m.getA(), listenerClass) + getListenerCount(m.getB(), listenerClass);
    }

    // A leaf counts as one only when it is of the requested type and is not the placeholder.
    return (l == this.nullListener) ? 0 : listenerClass.isInstance(l) ? 1 : 0;
  }

  /**
   * Depth-first, a before b, returning the next free index, so M(M(x, y), z) fills [x, y, z] in
   * the order the listeners were added.
   */
  private int populateListenerArray(EventListener[] list, EventListener l, int index)
  {
    int mid = index;
    if (l instanceof Multicaster)
    {
      Multicaster m = (Multicaster)l;
      mid = populateListenerArray(list, m.getA(), mid);
      return populateListenerArray(list, m.getB(), mid);
    }

    if ((list.getClass().getComponentType().isInstance(l)) && (l != this.nullListener))
    {
      list[mid] = l;
      return mid + 1;
    }
    return mid;
  }

  /**
   * Counting first sizes the array exactly; both passes apply the same tests, so every slot is
   * filled, and the array's element type is listenerClass so callers can cast it to that array
   * type.
   */
  public EventListener[] getListeners(EventListener l, Class listenerClass)
  {
    int numElements = getListenerCount(l, listenerClass);
    EventListener[] list = (EventListener[])Array.newInstance(listenerClass, numElements);
    populateListenerArray(list, l, 0);
    return list;
  }

  protected static class NullInvocationHandler
    implements InvocationHandler
  {
    public Object invoke(Object proxy, Method method, Object[] args)
      throws Throwable
    {
      return null;
    }
  }

  protected static class MulticasterInvocationHandler
    implements InvocationHandler
  {
    private final EventListener a;
    private final EventListener b;
    private final MulticasterManager manager;
    /**
     * Messages for the RuntimeExceptions thrown when the reflective lookups below fail.
     */
    private static final String[] messages = { xorString(xorChars("")), xorString(xorChars("")) };
    private static final Method REMOVE_METHOD;
    private static final Method GET_A_METHOD;
    private static final Method GET_B_METHOD;

    /**
     * Resolves the Multicaster methods once at class load so invoke can recognise them by
     * Method.equals and answer them here instead of forwarding them to the children.
     */
    static
    {
      try
      {
        REMOVE_METHOD = Multicaster.class.getMethod(xorString(xorChars("")), new Class[] { EventListener.class });
        GET_A_METHOD = Multicaster.class.getMethod(xorString(xorChars("")));
        GET_B_METHOD = Multicaster.class.getMethod(xorString(xorChars("")));
      }
      catch (SecurityException e)
      {
        throw new RuntimeException(messages[0], e);
      }
      catch (NoSuchMethodException e)
      {
        throw new RuntimeException(messages[1], e);
      }
    }

    public MulticasterInvocationHandler(MulticasterManager manager, EventListener a, EventListener b)
    {
      this.manager = manager;
      this.a = a;
      this.b = b;
    }

    /**
     * Unwrapping InvocationTargetException rethrows a child's own exception; if a throws, b is not
     * called.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
      try
      {
        if (REMOVE_METHOD.equals(method))
          return remove((EventListener)proxy, (EventListener)args[0]);

        if (GET_A_METHOD.equals(method))
          return this.a;
        if (GET_B_METHOD.equals(method))
          return this.b;

        method.invoke(this.a, args);
        method.invoke(this.b, args);
      }
      catch (InvocationTargetException e)
      {
        throw e.getTargetException();
      }
      return null;
    }

    /**
     * Removing y from M(M(x, y), z): y is neither child, so both subtrees are searched; the inner
     * node returns x and z is unchanged, so add(x, z) builds a new M(x, z). If neither subtree
     * changed, the same node is returned.
     */
    protected EventListener remove(EventListener oldl, EventListener removel)
    {
      if (removel == this.a)
        return this.b;
      if (removel == this.b) {
        return this.a;
      }

      EventListener a2 = this.manager.remove(this.a, removel);
      EventListener b2 = this.manager.remove(this.b, removel);

      if ((a2 == this.a) && (b2 == this.b))
        return oldl;
      return this.manager.add(a2, b2);
    }

    // First decoding step: only single-character literals are masked here.
    private static char[] xorChars(String in)
    {
      char[] c = in.toCharArray();
      // A one-character input is XORed here with 0x6A, and xorString then XORs the same slot with
      // 0x7E because it sits at index 0; longer inputs pass through unchanged.
      if (c.length < 2)
        c[0] ^= 0x6A;

      return c;
    }

    /**
     * Changes the array in place, choosing a key by i % 5, so indices 0 and 5 share 0x7E; the
     * result is interned.
     */
    private static String xorString(char[] in) {
      for (int i = 0; i < in.length; i++)
        switch (i % 5) {
        case 0:
          in[i] = (char)(in[i] ^ 0x7E);
          break;
        case 1:
          in[i] = (char)(in[i] ^ 0x36);
          break;
        case 2:
          in[i] = (char)(in[i] ^ 0x32);
          break;
        case 3:
          in[i] = (char)(in[i] ^ 0x6C);
          break;
        default:
          in[i] = (char)(in[i] ^ 0x6A);
        }

      return new String(in).intern();
    }
  }

  /**
   * Implemented only by proxies from newMulticaster; all three methods are answered by the handler
   * rather than forwarded.
   */
  protected static interface Multicaster extends EventListener
  {
    public EventListener remove(EventListener listener);

    public EventListener getA();

    public EventListener getB();
  }
}
