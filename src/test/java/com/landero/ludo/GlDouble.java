/*
 * A dynamic proxy answers every GL20 method by its name. Tests put it in Gdx.gl and Gdx.gl20
 * before any graphics are created, so libGDX code runs without a GL context.
 */
package com.landero.ludo;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * A GL 2.0 that draws nothing: shaders compile, programs link, frame buffers are complete, and
 * every other call answers zero.
 */
public final class GlDouble {
    private GlDouble() {
    }

    public static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "glCreateShader":
                        case "glCreateProgram":
                        case "glGenTexture":
                        case "glGenBuffer":
                        case "glGenFramebuffer":
                        case "glGenRenderbuffer":
                            // All created objects share the nonzero name 1, and nothing here ever
                            // tells them apart.
                            return 1;
                        case "glGetShaderiv":
                        case "glGetProgramiv":
                            // Only compile and link status read back as 1. Any other queried
                            // parameter, such as the count of active uniforms, reads 0.
                            int name = (Integer) args[1];
                            ((IntBuffer) args[2]).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
                            return null;
                        case "glCheckFramebufferStatus":
                            return GL20.GL_FRAMEBUFFER_COMPLETE;
                        case "glGetString":
                        case "glGetShaderInfoLog":
                        case "glGetProgramInfoLog":
                            return "";
                        default:
                            // Primitive results get their zero because a proxy handler that
                            // returns null for a primitive return type throws
                            // NullPointerException. Object and void methods get null.
                            Class<?> type = method.getReturnType();
                            if (type == boolean.class) return false;
                            if (type == int.class) return 0;
                            if (type == float.class) return 0f;
                            return null;
                    }
                });
    }
}
