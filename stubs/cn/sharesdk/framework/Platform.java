/* Stand-in for ShareSDK's Platform (its servers and the social apps are not served): share() and showUser()
   answer later on the main looper through the listener set at that time; the account comes only from a test. */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class Platform {
    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        lastShareParams = params;
        new Handler(Looper.getMainLooper()).post(() -> {
            PlatformActionListener l = listener;
            if (l == null) {
                return;
            }
            if (params != null && params.hasContent()) {
                l.onComplete(this, ACTION_SHARE, new HashMap<>());
            } else {
                l.onError(this, ACTION_SHARE, new Throwable("没有可分享的内容"));
            }
        });
    }

    /** Signs in (with the account a test gave) and answers the user's info. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(() -> {
            PlatformActionListener l = listener;
            if (l == null) {
                return;
            }
            if (isAuthValid()) {
                HashMap<String, Object> user = new HashMap<>();
                user.put("userId", db.get("userId"));
                user.put("nickname", db.get("nickname"));
                l.onComplete(this, ACTION_USER_INFOR, user);
            } else {
                l.onError(this, ACTION_USER_INFOR, new Throwable("未登录"));
            }
        });
    }

    public boolean isAuthValid() {
        return !TextUtils.isEmpty(db.get("userId"));
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public PlatformDb getDb() {
        return db;
    }

    public void SSOSetting(boolean disable) {
        // No client app on this host: sign-in never goes through one.
    }

    /** For tests only: the account that the next showUser signs in with. */
    public void setAccount(String userId, String nickname) {
        db.clear();
        db.put("userId", userId);
        db.put("nickname", nickname);
        db.put("token", UUID.randomUUID().toString().replace("-", ""));
    }

    /** For tests: the last params given to share(). */
    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public static class ShareParams {
        private final Map<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        /** The value set under a setter's name, e.g. "titleUrl"; null when not set. */
        public Object get(String key) {
            return values.get(key);
        }

        boolean hasContent() {
            String imagePath = (String) get("imagePath");
            if (!TextUtils.isEmpty(imagePath) && !new File(imagePath).exists()) {
                return false;
            }
            for (String key : new String[]{"title", "text", "url", "imageUrl", "imagePath"}) {
                if (!TextUtils.isEmpty((String) get(key))) {
                    return true;
                }
            }
            return false;
        }
    }
}
