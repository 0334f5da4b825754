/*
 * Display and check helpers for nicknames, last-active text, zodiac signs, call charges, fan and
 * visitor counts, official IDs, message labels, charm values, paging, level progress, gift cost,
 * gender, VIP badges, call length, invite links, membership expiry and voice length. The class has
 * no fields; each method uses only its arguments, with formatLastActiveTime also reading the clock
 * and date formatting using the default locale and time zone. Several helpers repeat ones in the
 * other classes of this package with different constants, such as the system_ ID prefix and the
 * 2-30 s voice range.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {

    // 校验昵称合法性：去除首尾空白后 1-20 位字母、数字或下划线
    private boolean checkNicknameLegal(String name) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        // The length is measured after trimming, and the regex must match the whole trimmed
        // string, so inner spaces and non-ASCII letters fail.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 获取最后活跃时间展示文案
    public static String formatLastActiveTime(long lastActiveTime) {
        // Same steps as MemoryManager.getOnlineStatusText: truncated minutes, and a future time
        // shows Online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    // 根据出生月日计算星座名
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Parallel arrays: signs[i] is the sign that ends in month i + 1, and boundary[i] is the
        // first day of that month that belongs to the next sign.
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the boundary day, the sign is signs[month - 1]. On or after it, the sign is
        // signs[month % 12], which wraps month 12 to index 0. Month 3 day 25 meets boundary 21 and
        // gives Aries; month 12 day 25 gives Capricorn. The day itself is not range-checked.
        if (day < boundary[index]) {
            return signs[index];
        }
        return signs[month % 12];
    }

    // 计算通话结算金币（按分钟计费，不足一分钟按一分钟计）
    private long getMinuteCharge(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 60 s gives 1 and 61 s gives 2. The product is then taken in
        // long.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    // 格式化粉丝数量展示
    private static String formatFansCount(int fansCount) {
        // Non-positive counts give "0" here, while MemoryPresenter.formatFansCount gives an empty
        // string.
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    // 判断是否为系统官方账号
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The system_ prefix and ID 10000 differ from the sys_ or official_ prefixes and ID 10001
        // used by the matching helpers in this package.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    // 获取消息列表页的消息类型摘要文案
    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // 限制昵称展示长度，超过上限加省略号
    protected String limitNicknameLength(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        // A maxLength of 0 or less skips truncation. The ellipsis is added after the cut, so
        // ("abcdef", 4) gives "abcd...".
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

    // 格式化魅力值数字
    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values show as 0. 1500 gives 1.5k, and 1500000 gives 1.5m.
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    // 对长昵称截取展示，超过上限加省略号
    private static String ellipsizeNickname(String name, int maxLength) {
        if (name == null) {
            return "";
        }
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

    // 格式化访客量数字展示，超过 1000 转 k，超过 1 万转 w
    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            // Zero or less gives an empty string, while MemoryManager.formatVisitorCount gives
            // "0".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 计算翻页加载的下一个偏移值
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Both inputs are clamped to 0 on their own: (20, 10) gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 计算等级值进度百分比
    public static int getLevelProgress(long totalExp, long currentLevelExp, long nextLevelExp) {
        // A zero or negative span returns 100 before dividing. Otherwise (total - current) * 100 /
        // span is clamped to 0..100.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (totalExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // 计算礼物赠送总消耗金币
    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        // The price is widened to long before multiplying. A negative price becomes 0 and a count
        // below 1 becomes 1.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    // 格式化性别展示文案
    public static String resolveSexLabel(String sex) {
        // The literal's equalsIgnoreCase handles null, which gives Unknown.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // 获取会员等级对应的勋章标识
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 4 gives SVIP4.
        return "SVIP" + vipLevel;
    }

    // 格式化通话时长，秒转 mm:ss，超过 1 小时显示 h:mm:ss
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // 3725 s gives 1:02:05, and 125 s gives 02:05. Negative seconds are clamped first.
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    // 邀请链接拼接 - 附带邀请码参数
    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses & when the URL already has a "?", and ? otherwise. "path?x=1" with code AB gives
        // "path?x=1&inviteCode=AB". The code is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    // 格式化会员到期时间展示文案
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // A non-positive time returns an empty string earlier. Otherwise the date prints as
        // year/month/day in the default time zone, and a new formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    // 语音录制时长合法性校验，单条语音 2-30 秒
    private boolean checkRecordDuration(long durationMs) {
        // Range is 2000-30000 ms inclusive, the same as MemoryParser.checkRecordDuration.
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
