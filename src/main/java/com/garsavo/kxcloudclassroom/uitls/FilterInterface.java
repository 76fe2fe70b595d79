/*
 * Callback contract for passing back a response or an error, with an int type that tells requests
 * apart.
 */
package com.garsavo.kxcloudclassroom.uitls;

public interface FilterInterface {

    void onSuccess(Object o);
    void onSuccess(Object o,int type);
    void onError(Object throwable,int type);
}
