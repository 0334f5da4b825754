/*
 * Builds display text and numbers for chat times, profile completeness, intimacy levels, prices,
 * call billing and membership. The class has no fields and its methods never call each other, so
 * each can be used alone. Methods based on time compare against the system clock. Dates use the
 * default locale and time zone, and each method picks its own pattern.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {
    /**
     * Liking adds 1 with no cap; unliking floors at 0.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    // 聊天时间格式化
    private static String formatMessageTime(long millis) {
        // Whole units are truncated, and a future time shows "just now"; a day or more shows
        // yyyy-MM-dd.
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new Date(millis));
    }

    // 资料完成度统计
    public static int calculateProfileCompletion(String avatarUrl, String nickname, String signature, int photoCount) {
        int completion = 0;
        // The avatar counts if it is non-empty, but the nickname and signature must be non-blank
        // after trimming.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            completion += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 20;
        }
        // The avatar adds 30, nickname and signature 20 each and photos add 5 each up to six, e.g.
        // all three fields plus 4 photos give 90.
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    // 聊天时间标签格式化
    public String getChatTimeLabel(long timeMillis) {
        // Follows the same steps as formatMessageTime, but older messages show "MM-dd HH:mm"
        // without the year.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new Date(timeMillis));
    }

    // 活跃状态描述
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Under 3 minutes shows "Online"; 150 minutes gives "Active 2 h ago".
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    // 根据亲密值计算亲密度级别
    private static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 69, 284, 520, 1314};
        int level = 0;
        // Counts the thresholds reached in order and stops at the first one missed. 300 passes 10,
        // 69 and 284 but not 520, giving 3; results run from 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 距离统一格式化到米/千米，便于列表展示
    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        // Below 1000, distances are truncated to whole meters; 1500 gives "1.5km".
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    // 评论计数格式化
    private static String formatCommentCount(int count) {
        // Zero or negative gives "" here; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", (float) count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", (float) count / 10000f);
        }
    }

    // 计算会员套餐折扣后的价格
    public static int getVipPackagePrice(int basePrice, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division truncates: 199 at
        // 80 gives 15920 / 100 = 159.
        int percent = Math.max(0, Math.min(100, discount));
        return basePrice * percent / 100;
    }

    // 格式化价格（分为单位输入），整数时去掉 .00
    public String formatPriceText(long priceInCents) {
        // Converts cents to units with two decimals: 2000 gives "20", but 1990 keeps "19.90".
        String value = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        if (value.endsWith(".00")) {
            value = value.substring(0, value.length() - 3);
        }
        return value;
    }

    // 价格单位分转元，仅用于文案展示
    private String formatCentToYuan(long value) {
        String price = String.format(Locale.US, "%.2f", value / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    // 判断会员是否已过期
    protected boolean isVipExpired(long expireTime) {
        // Zero or negative counts as expired; a positive time is expired once it is earlier than
        // now.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    // 会员到期时间戳转日期字符串，便于界面展示
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Uses the yyyy-MM-dd pattern; times of zero or below give "".
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    // 格式化点赞数展示
    private static String getPraiseText(int count) {
        // Zero or negative shows "0"; 1500 gives "1.5k".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    // 动态发布时间：今天显示时分，昨天显示 yesterday，跨年显示完整日期
    public String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Calendar fields use the default time zone. Any change of year, even one day apart across
        // New Year, shows the full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, 0 days shows HH:mm and 1 day shows "yesterday". Anything else,
        // including a later day this year, shows MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    // 官方账号判断
    private boolean isOfficialAccount(String accountCode) {
        // Null or empty is never official; otherwise the "sys_" prefix or an exact match
        // qualifies.
        if (accountCode == null || accountCode.isEmpty()) {
            return false;
        }
        return accountCode.startsWith("sys_") || "10001".equals(accountCode);
    }

    // 构建缩略图 URL，若包含查询参数则追加
    public String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // "?" starts a query and "&" extends one: "a.jpg?v=1" with 300 gives
        // "a.jpg?v=1&x-oss-process=image/resize,w_300".
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("x-oss-process=image/resize,w_").append(size);
        return sb.toString();
    }

    // 计算按分钟计费的金额，不足一分钟按一分钟计
    public long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up: 61 seconds bills 2 minutes, 60 bills 1.
        int minutes = (seconds + 59) / 60;
        // Widened to long so the total does not wrap in int.
        return (long) minutes * pricePerMinute;
    }

    // 判断是否需要展示时间分割线（间隔超过 5 分钟）
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A previous time of zero or below means there is no earlier message, so the divider
        // shows.
        if (previousTime <= 0) {
            return true;
        }
        // abs makes argument order irrelevant. Messages exactly five minutes apart show no
        // divider.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 5 * 60 * 1000;
    }

    // 根据等级展示友好的会员名称
    private String getVipLevelName(int level) {
        // Level 3 gives "SVIP3"; levels of zero or below give "".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }
}
