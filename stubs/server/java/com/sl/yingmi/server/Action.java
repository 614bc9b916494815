package com.sl.yingmi.server;

/**
 * One server action, found by its opact. A group class registers its actions in a static
 * {@code register(Map<String, Action>)} that StandInServer.start() calls. run returns the reply's
 * {@code data} (a Gson-serialisable object, JsonElement or String; null = JSON null); a Refusal
 * answers with its code and msg instead. Call gives the params, the session, user() (Refusal 1044
 * for a guest) and the Store.
 */
public interface Action {
    Object run(Call call) throws Refusal;
}
