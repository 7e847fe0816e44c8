/*
 * Gson target for bodies that hold only resultCode and resultMsg; toResponseRoot copies both into
 * a new ResponseRoot for ResponseRoot<Void> requests.
 */
package com.velriro.lxq.manager.cash.base.callback;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
     private static final long serialVersionUID = -1477609349345966116L;

     public int resultCode;
     public String resultMsg;

     public ResponseRoot toResponseRoot() {
          ResponseRoot root = new ResponseRoot();
          root.resultCode = resultCode;
          root.resultMsg = resultMsg;
          return root;
     }
}
