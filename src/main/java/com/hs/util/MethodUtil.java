/*
 * Reflection helpers. getMethodName cuts the bare method name out of Method.toString().
 * getAllMethods builds a name-keyed map of an interface's declared methods, then recurses into
 * each parent interface and adds inherited methods whose names are not yet present.
 */
package com.hs.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public class MethodUtil {
	/** 返回方法的短名（不含类名），取自 Method.toString()。*/
	public static String getMethodName(Method m) {
		String methodName = m.toString();
		int argStart = methodName.indexOf('(');
		// For "public abstract void a.b.C.run(int)" the last '.' before '(' precedes "run", so the
		// substring is "run"; searching only up to '(' ignores dots in parameter types.
		int nameEnd = methodName.lastIndexOf('.', argStart);
		methodName = methodName.substring(nameEnd + 1, argStart);
		return methodName;
	}

	/**
     * 返回接口及其父接口的全部方法，同名方法只保留一个；c 不是接口时返回 null。
     */
    public static Method[] getAllMethods(Class c) {
        Method[] methods=null;
        if (Modifier.isInterface(c.getModifiers())){
        	HashMap methodo=new HashMap();
            Method[] declaredMns = c.getDeclaredMethods();
            for(int i=0; i<declaredMns.length; i++){
            	// put replaces earlier entries, so among overloads only the last one returned by
            	// getDeclaredMethods survives.
            	methodo.put(MethodUtil.getMethodName(declaredMns[i]),declaredMns[i]);

            }
            Class[] ps=c.getInterfaces();
            Method[] inhermethods = null;
            for(int i=0 ;ps!=null&&i<ps.length;i++){
            	if(ps[i]!=null){
                    inhermethods=MethodUtil.getAllMethods(ps[i]);
            	}
            	if(inhermethods!=null){
            		int length=inhermethods.length;
            		for(int k=0;k<length;k++){
            			Method m=inhermethods[k];
            			// Declared methods win over inherited ones with the same name, and an
            			// earlier parent interface wins over a later one.
            			if(!methodo.containsKey(MethodUtil.getMethodName(m))){
            				methodo.put(MethodUtil.getMethodName(m), m);
            			}
            		}
            	}
            }
            methods=new Method[methodo.size()];
            methodo.values().toArray(methods);

        }
        return methods;
    }
}
