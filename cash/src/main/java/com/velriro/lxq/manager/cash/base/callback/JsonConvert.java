/*
 * Turns an okhttp response body into T, choosing a parse path by the target type. String,
 * JSONObject and JSONArray targets take the raw text. ResponseRoot targets must carry resultCode
 * 1, or an IllegalStateException holding the JSON is thrown. Other types go straight through Gson.
 */
package com.velriro.lxq.manager.cash.base.callback;

import com.velriro.lxq.manager.cash.util.LogUtils;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {
     private Type type;
     private Class<T> clazz;

     public JsonConvert() {
     }

     public JsonConvert(Type type) {
          this.type = type;
     }

     public JsonConvert(Class<T> clazz) {
          this.clazz = clazz;
     }

     @Override
     public T convertResponse(Response response) throws Throwable {
          // A Class is parsed at once; otherwise the type, whether given or read from the
          // subclass, is dispatched by kind.
          if (type == null) {
               if (clazz == null) {
                    //由于泛型擦除的原因，如果以后遇到没有通过构造函数传递class的情况下，需要做处理
                    Type genType = getClass().getGenericSuperclass();
                    // This needs a subclass that states T, such as new JsonConvert<Foo>(){}. On a
                    // plain JsonConvert the superclass is Object, which is not a
                    // ParameterizedType, so the cast throws.
                    type = ((ParameterizedType) genType).getActualTypeArguments()[0];
               } else {
                    return parseClass(response, clazz);
               }
          }
          // For example, ResponseRoot<Foo> takes the code-checked path, Foo.class is parsed as a
          // class, and generic array types use the plain reader.
          if (type instanceof ParameterizedType) {
               return parseParameterizedType(response, ((ParameterizedType) type));
          } else if (type instanceof Class) {
               return parseClass(response, ((Class) type));
          } else {
               return parseType(response, type);
          }
     }



     @SuppressWarnings("unchecked")
     private T parseClass(Response response, Class<?> rawType) throws Exception {
          if (rawType == null) return null;
          T t = null;
          ResponseBody body = response.body();
          if (body == null) return null;

          // string() reads the whole body into memory and consumes it; every branch below reuses
          // this text.
          String result = body.string();
          try {
               LogUtils.json(result);
          } catch (Exception ex) {
               LogUtils.e(ex, "parseClass");
          }
          if (rawType == String.class) {
                  t = (T) result;
          } else if (rawType == JSONObject.class) {
               t = (T) new JSONObject(result);
          } else if (rawType == JSONArray.class) {
               t = (T) new JSONArray(result);
          } else if (rawType == ResponseRoot.class) {
               // Gson yields null for an empty body, which returns null here without the code
               // check.
               ResponseRoot temp = Convert.fromJson(result, ResponseRoot.class);
               if (temp == null) return null;
               response.close();
               // Only resultCode 1 succeeds; any other code throws with the raw body as its
               // message, which JsonCallback.onError parses.
               if (temp.resultCode == 1) {
                    return (T)temp;
               } else {
                    throw new IllegalStateException(result);
               }
          } else {
               t = (T) Convert.fromJson(result, rawType);
               response.close();
          }
          return t;
     }



     @SuppressWarnings("unchecked")
     private T parseType(Response response, Type type) throws Exception {
          if (type == null) return null;
          T t = null;
          ResponseBody body = response.body();
          if (body == null) return null;
          JsonReader jsonReader = new JsonReader(body.charStream());
          t = Convert.fromJson(jsonReader, type);
          response.close();
          return t;
     }

     /**
      * 关注的重点，自行解析等操作
      */
     @SuppressWarnings("unchecked")
     private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
          if (type == null) return null;
          T t = null;
          ResponseBody body = response.body();
          if (body == null) return null;
          printJson(body);
          JsonReader jsonReader = new JsonReader(body.charStream());

          Type rawType = type.getRawType();                      //基类类型
          // Only the first type argument matters; for example, ResponseRoot<Void> gives
          // Void.class.
          Type typeArgument = type.getActualTypeArguments()[0];  //参数类型
          if (rawType == ResponseRoot.class) {
               //无数据类型,需要重新解析
               if (typeArgument == Void.class) {
                    // Void bodies carry only a code and a message, and this path returns them
                    // whatever the code.
                    SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                    response.close();
                    return (T) simpleResponse.toResponseRoot();
               } else {
                    ResponseRoot result = Convert.fromJson(jsonReader, type);
                    // Stays empty if Gson yields null, and onError skips its JSON handling for an
                    // empty message.
                    String jsonString = "";
                    if (result != null) {
                         // The message is the re-serialized object, so body fields that
                         // ResponseRoot lacks are left out.
                         jsonString = Convert.toJson(result);
                         LogUtils.json(jsonString);
                    }
                    response.close();

                    if (result != null && result.resultCode == 1) {
                         return (T) result;
                    } else {
                         throw new IllegalStateException(jsonString);
                    }
               }

          } else {
               t = Convert.fromJson(jsonReader, type);
               response.close();
               return t;
          }
     }

     protected void printJson(ResponseBody body) {
          if (LogUtils.checkDebug()) {
               // Runs only in debug; reading a clone of the buffer leaves the bytes in place for
               // the JsonReader that follows.
               String bodyString = body.source().buffer().clone().readString(Charset.forName("UTF-8"));
               if (bodyString != null) {
                    LogUtils.json(bodyString);
               }

          }
     }
}
