/*
 * Wraps a reflected Method and stores its parameter types, return type and declared exception
 * types. Those three fields come only from the constructor argument, so setMethod does not refresh
 * them.
 */
package com.hs.method;

import java.lang.reflect.Method;

public class MethodInfo  {
    private java.lang.reflect.Method method;
    private Class[] parameterTypes;
    private Class returnType;
    private Class[] exceptionTypes;

    public MethodInfo(Method method) {
        setMethod(method);
        parameterTypes = method.getParameterTypes();
        returnType = method.getReturnType();
        exceptionTypes = method.getExceptionTypes();
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }
}
