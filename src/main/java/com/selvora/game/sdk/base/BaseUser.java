/*
 * Adapts the user-plugin interface onto the SDK from getSDK(), forwarding login, account
 * switching, logout, extra-data submission and exit straight to it, while several hooks stay
 * no-ops or fixed defaults. Subclasses list which SDK methods may be run by name. call checks a
 * name against that list, finds the SDK method by reflection, converts the arguments toward its
 * parameter types and invokes it. The owner UI, activity listener and post-login notice are
 * reached only when the SDK is a BaseSDK.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;

import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.mobile.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BaseUser extends BasePlugin implements IUser {

    @Override
    public String getPluginName() {
        return "O";
    }

    @Override
    public String getCustomVersion() {
        return null;
    }

    /**
     * Names accepted by both isSupportMethod and call, matched through Utils.contain.
     */
    protected abstract String[] getSupportMethods();

    @Override
    public IActivityListener getActivityListener() {
        // The SDK itself serves as the listener when it is a BaseSDK; otherwise null.
        return getSDK() instanceof BaseSDK ? (BaseSDK) getSDK() : null;
    }

    @Override
    public void reset() {
        getSDK().reset();
    }

    @Override
    public void login(Activity activity) {
        getSDK().login(activity);
    }

    @Override
    public void loginCustom(String customData) {

    }

    @Override
    public void switchLogin(Activity activity) {
        getSDK().switchAccount(activity);
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void logout(Activity activity) {
        getSDK().logout(activity);
    }

    @Override
    public void submitExtraData(Activity activity, YJUserExtraData userExtraData) {
        getSDK().submitExtraData(activity, userExtraData);
    }

    @Override
    public void exit(Activity activity) {
        getSDK().exit(activity);
    }

    @Override
    public void postGiftCode(String code) {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public IUI getOwnerUI() {
        return getSDK() instanceof BaseSDK ? ((BaseSDK) getSDK()).getUI() : null;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Utils.contain(getSupportMethods(), methodName);
    }

    public void onPostLogin(boolean isOpenPrivacy) {
        if (getSDK() instanceof BaseSDK) {
            ((BaseSDK) getSDK()).onLogged(isOpenPrivacy);
        }
    }

    /**
     * Returns the invoked method's result, or null when the name is unsupported, the method
     * returns void, or a caught reflection or cast error occurs; such errors are printed, not
     * rethrown.
     */
    public Object call(String method, Object... args) {
        Object result = null;

        if (!Utils.contain(getSupportMethods(), method)) {
            Log.e("The "+ method + " method is not supported!");
        }else {
            ISDK iSDK = getSDK();
            Class<? extends ISDK> sdkClass = iSDK.getClass();
            try {
                Method m = null;
                if (args != null && args.length != 0) {
                    // Types come from the first public method with this name, so with overloads
                    // the chosen signature depends on getMethods order.
                    Class[] pt = getMethodParameterTypes(sdkClass, method);
                    typeCast(args, pt);
                    m = sdkClass.getMethod(method, pt);
                    result = m.invoke(iSDK, args);
                }else {
                    // Null or empty args means a no-argument method is looked up.
                    m = sdkClass.getMethod(method);
                    result = m.invoke(iSDK);
                }

            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassCastException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Scans public methods, inherited ones included; null when none has this name.
     */
    private Class[] getMethodParameterTypes(Class<? extends ISDK> sdkClass, String methodName) {
        Method[] methods = sdkClass.getMethods();
        if (methods != null && methods.length > 0) {
            for (Method m : methods) {
                if (m.getName().equals(methodName)) {
                    return m.getParameterTypes();
                }
            }
        }
        return null;
    }

    /**
     * Rewrites args in place; the loop runs over paramTypes, so args must be at least that long.
     */
    private void typeCast(Object[] args, Class[] paramTypes) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        if (args != null && paramTypes != null) {
            for (int i = 0; i < paramTypes.length;i++) {
                Object p = args[i];
                // Null entries are left unchanged.
                if (p == null) {
                    continue;
                }
                Class itemClass = p.getClass();
                if (itemClass != paramTypes[i]) {
                    Class ic = paramTypes[i];
                    if (ic.isPrimitive()) {
                        // For an int parameter given a Long, tm becomes "intValue", so
                        // Long.intValue() yields an Integer that invoke then unboxes.
                        String tm = ic.getName() + "Value";
                        if (p instanceof Number || p instanceof Boolean) {
                            args[i] = p.getClass().getMethod(tm).invoke(p);
                        }else {
                            // Other values, such as Strings, first go through
                            // StringUtils.string2Type keyed by the primitive's name, then are
                            // unwrapped with the same xxxValue method.
                            Object data = StringUtils.string2Type(String.valueOf(p), ic.getName());
                            args[i] = data.getClass().getMethod(tm).invoke(data);
                        }
                    }else {
                        // Reference types are only checked, not converted; a mismatch throws
                        // ClassCastException, which call catches.
                        args[i] = ic.cast(p);
                    }
                }
            }
        }
    }
}
