/*
 * Holds the package's custom messaging permission name as a constant.
 */
package com.mivavik.juegochinos;

public final class Manifest 
{
    public final static class permission 
    {
        public static final String C2D_MESSAGE = "com.mivavik.juegochinos.permission.C2D_MESSAGE";
    }
}
