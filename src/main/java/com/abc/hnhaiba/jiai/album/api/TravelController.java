package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {

    /**
     * The recall window is two minutes (120000 ms). A non-positive send time is never recallable.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - sendTime) <= 120000;
    }

    /**
     * 根据亲密度分值计算亲密等级 (0~5)
     */
    private int resolveClosenessLevel(int contactScore) {
        int level = 0;
        // Thresholds must stay ascending. The loop stops at the first one not reached, so the
        // level is the count of leading thresholds met: a score of 300 passes 10, 63 and 253 and
        // gives 3.
        int[] nodes = {10, 63, 253, 520, 1314};
        for (int i = 0; i < nodes.length; i++) {
            if (contactScore >= nodes[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化粉丝数量展示
     */
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) {
            // Float division shown with one decimal, so 1500 gives "1.5k". Locale.US keeps the dot
            // as the decimal separator.
            return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000.0f);
        }
        // From 10000 up the suffix is "w": 25000 gives "2.5w".
        return String.format(java.util.Locale.US, "%.1fw", fansCount / 10000.0f);
    }

    public static boolean shouldShowTimeDivider(long prevTime, long currTime) {
        if (prevTime <= 0) return true;
        // A gap of more than three minutes, in either direction, starts a new divider. A
        // non-positive previous time always shows one.
        return Math.abs(currTime - prevTime) > 3 * 60 * 1000;
    }

    private int computeLikeCountAfterToggle(int current, boolean isLiked) {
        if (isLiked) return current + 1;
        // Unliking clamps at zero, so the count never goes negative.
        return Math.max(0, current - 1);
    }

    /**
     * 会员过期判定
     * 公式：0 或 过期时间 < 当前时间 = 过期
     */
    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String formatConversationTime(long time) {
        long now = System.currentTimeMillis();
        // A time in the future gives a negative diff and so shows "just now".
        long diff = now - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private String formatPriceText(long amountInCent) {
        // Cents become a two-decimal string, and whole amounts drop ".00": 1500 gives "15", 1550
        // gives "15.50".
        String val = String.format(Locale.US, "%.2f", amountInCent / 100.0);
        if (val.endsWith(".00")) {
            return val.substring(0, val.length() - 3);
        }
        return val;
    }

    /**
     * Any started minute is charged in full: 61 seconds at 5 per minute bills 2 minutes, so 10.
     */
    private long getMinuteCharge(int callSeconds, int perMinutePrice) {
        if (callSeconds <= 0 || perMinutePrice <= 0) return 0;
        // 按进一法按分钟计费
        long minutes = (callSeconds + 59) / 60;
        return minutes * perMinutePrice;
    }

    /**
     * 格式化动态发布时间
     * 规则：
     * 跨年：yyyy-MM-dd
     * 同年当天：HH:mm
     * 昨天：yesterday
     * 更早：MM-dd
     */
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // The year is compared first, so "yesterday" only applies within the same calendar year.
        // On 1 January, 31 December shows as a full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int targetDay = target.get(Calendar.DAY_OF_YEAR);
        if (nowDay == targetDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (nowDay - targetDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 通话总价格 = 通话分钟数 * 每分钟价格
     */
    public long calculateCallCost(int callSeconds, int perMinutePrice) {
        if (callSeconds <= 0 || perMinutePrice <= 0) return 0;
        // 按进一法按分钟计费
        long minutes = (callSeconds + 59) / 60;
        return minutes * perMinutePrice;
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // A tag is the run of ASCII letters, digits and underscores after '#': "#a_1-b" yields
        // "a_1". Duplicates are kept, in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * 校验手机验证码 - 需 6 位数字
     */
    private boolean checkSmsCode(String code) {
        // Exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验昵称合法性
     * 规则：
     * 长度2-20字符
     * 仅支持字母数字下划线组合
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimName = nickname.trim();
        // Length is checked after trimming, so surrounding spaces neither count nor cause
        // rejection.
        if (trimName.length() < 2 || trimName.length() > 20) return false;
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("[A-Za-z0-9_]+");
        return pattern.matcher(trimName).matches();
    }

    public static boolean isSystemConversation(String fromId) {
        // System conversations have an id starting with "system_" or exactly "8888".
        return fromId != null && !fromId.isEmpty() && (fromId.startsWith("system_") || "8888".equals(fromId));
    }

    protected boolean needShowMessageTime(long prevTime, long currTime) {
        if (prevTime <= 0) return true;
        // Here the gap is five minutes, not the three used by shouldShowTimeDivider.
        return Math.abs(currTime - prevTime) > 5 * 60 * 1000;
    }

    /**
     * 会员等级ID转展示名称
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 未读角标格式化
     */
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts are capped at "999+". Zero or negative hides the badge with an empty string.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 数据分页加载是否还有更多数据
     */
    protected boolean hasMoreData(int loaded, int total) {
        if (total <= 0) return false;
        return loaded < total;
    }

    public boolean isVoiceDurationValid(long duration) {
        // Accepts 1000 to 15000 inclusive.
        return duration >= 1000 && duration <= 15000;
    }
}
