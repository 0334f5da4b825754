/*
 * Stateless helpers that validate small inputs, compute paging values and turn numbers, times and
 * ids into short display text. There are no fields, so each method depends only on its arguments
 * and can run in any order. The online-status and recall checks read the system clock on each
 * call. Several methods give the same results as their counterparts in DiaryController, for
 * example the badge, message-type, like-toggle and grid-column helpers.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.util.Locale;

public class DiaryManager {

    /**
     * 校验验证码。
     */
    private boolean isValidVerifyCode(String code) {
        // The code must be exactly four characters, each accepted by Character.isDigit. That check
        // also accepts non-ASCII digit characters, not only 0-9.
        if (code == null || code.length() != 4) {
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
     * 计算下一页 offset。
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as zero: (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 根据月日获取星座。约定 month 1-12。
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // Each entry is the day in that month on which the next sign begins. Index month - 1 in
        // names is the sign that is running at the start of that month.
        int[] boundaries = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the boundary the month's opening sign is kept; on or after it the next sign is
        // used, and month % 12 wraps December to Capricorn. For example, 25 March gives index 3,
        // "Aries", and 25 December gives index 0. The day itself is not range-checked.
        if (day < boundaries[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return names[index];
    }

    /**
     * 构建消息角标文本。
     */
    private static String buildBadgeLabel(int value) {
        if (value <= 0) {
            return "";
        }
        if (value > 99) {
            return "99+";
        }
        return String.valueOf(value);
    }

    /**
     * 追加邀请码参数。
     */
    public String appendInviteCode(String qrUrl, String inviteCode) {
        // A missing URL gives "" rather than null, while a missing code returns the URL untouched.
        if (qrUrl == null || qrUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return qrUrl;
        }
        String split = qrUrl.contains("?") ? "&" : "?";
        // The code is appended exactly as given, joined with "&" when the URL already has a query.
        return qrUrl + split + "code=" + inviteCode;
    }

    /**
     * 处理在线状态显示（在线 / 最近活跃 / 离线）。
     */
    private String getOnlineStatusText(long lastActive) {
        long gap = System.currentTimeMillis() - lastActive;
        long minute = gap / (60 * 1000L);
        // Minutes are truncated, so 90 minutes reads "Active 1 h ago", and 24 hours or more reads
        // "Offline".
        if (minute < 3) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 格式化距离文本。
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 the value is truncated to whole meters, so 999.9 reads "999m". From 1000
            // on it shows one decimal in km, so 1530 gives "1.5km".
            return ((int) meters) + "m";
        }
        double km = meters / 1000f;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * 判断消息是否可撤回。
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long delta = System.currentTimeMillis() - sendTime;
        // Exactly three minutes is still recallable; a send time ahead of the clock gives a
        // negative delta and also passes.
        return delta <= 3 * 60 * 1000L;
    }

    /**
     * 计算点赞后展示数。
     */
    private static int computeLikeCountAfterToggle(int current, boolean liked) {
        if (liked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * 将分格式化为价格文本。
     */
    private static String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String value = String.format(Locale.US, "%.2f", yuan);
        // Only an exact ".00" ending is stripped, so 2000 cents gives "20" but 2050 gives "20.50".
        if (value.endsWith(".00")) {
            value = value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * 生成消息类型标签。
     */
    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            case 0:
            default:
                return "";
        }
    }

    /**
     * 身高体重展示。
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written: (170, 60) gives "170cm /
            // 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 格式化魅力值，支持 k/m。
     */
    public static String formatCharmValue(long value) {
        // Negative values print "0"; 1500 gives "1.5k" and 2,340,000 gives "2.3m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 格式化金币/余额文本。
     */
    public static String formatCentToYuan(long value) {
        double yuan = value / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 判定消息时间是否应展示（间隔超过 5 分钟显示）。
     */
    public static boolean needShowMessageTime(long prev, long curr) {
        // A non-positive previous time is treated as having no earlier message, so the time is
        // shown.
        if (prev <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant; messages exactly five minutes
        // apart do not show a time.
        long delta = Math.abs(curr - prev);
        return delta > 5 * 60 * 1000L;
    }

    /**
     * 根据 VIP 等级返回文案（VIP/SVIP/SVIP+等级）。
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels above 2 carry their number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * 构建未读数角标文本。
     */
    protected String getUnreadBadgeText(int value) {
        if (value <= 0) {
            return "";
        }
        if (value > 99) {
            return "99+";
        }
        return String.valueOf(value);
    }

    /**
     * 判断当前分页是否还有下一页。
     */
    public static boolean hasMoreData(int loaded, int pageSize) {
        // A full page counts as possibly more to come: 20 loaded with page size 20 gives true, 15
        // gives false, and a non-positive page size always gives false.
        return pageSize > 0 && loaded >= pageSize;
    }

    /**
     * 礼物支付规则（余额是否充足）。
     */
    public static boolean isBalanceEnough(long balance, int price, int count) {
        // Widening to long before multiplying keeps price times count from overflowing int.
        long total = (long) price * count;
        return balance >= total;
    }

    /**
     * 动态列表列数。
     */
    public int calculateGridColumns(int imgCount) {
        if (imgCount <= 1) {
            return 1;
        }
        if (imgCount == 2 || imgCount == 4) {
            return 2;
        }
        return 3;
    }
}
