/*
 * Stateless helpers for gift and call charges, VIP renewal and expiry checks, greeting limits,
 * post validation, chat ids, phone checks and display strings such as counts, badges, durations
 * and grid columns. The class has no fields. Each method works from its arguments, the system
 * clock or the default calendar. No method calls another, so callers need no call order.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {

    // 计算礼物总价分：数量*单价，数量下限0，单价下限1
    private long calculateGiftTotal(int count, int priceCent) {
        // (3, 0) costs 3 and (-2, 50) costs 0. The long multiply cannot overflow.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(priceCent, 1);
        return (long) safeCount * safePrice;
    }

    // 是否显示VIP续费提示：剩余天数小于等于3天，且未过期
    public boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        // The trailing L makes the last multiply long. The window is (0, 259,200,000] ms.
        long threeDays = 3 * 24 * 60 * 60 * 1000L;
        return expireTime - now > 0 && expireTime - now <= threeDays;
    }

    // 招呼频道发送校验：30秒内不可重复，当日最多10次
    public boolean canSendGreeting(long lastSendTime, int sendCountInDay) {
        // The daily cap of 10 is checked before the 30-second interval.
        if (sendCountInDay >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        long minInterval = 30 * 1000L;
        return now - lastSendTime >= minInterval;
    }

    // 动态内容校验：文字不超过200字，且文字和图片不能同时为空
    protected boolean isMomentContentValid(String content, int imageCount) {
        // The limit is 200 chars here. Blank text needs at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    // 通话时长格式化：不足1小时显示 mm:ss，超过1小时显示 h:mm:ss
    private static String formatVoiceDuration(int durationSec) {
        // Negative input counts as zero. 3725 s gives "1:02:05" and 59 s gives "00:59".
        int safeDurationSec = Math.max(durationSec, 0);
        int hours = safeDurationSec / 3600;
        int mins = (safeDurationSec % 3600) / 60;
        int secs = safeDurationSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d", mins, secs);
    }

    // 私聊会话ID：保证双方一致，按字典序拼接
    private String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // The id is joined with '-', so ("b", "a") gives "a-b" whatever the argument order.
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "-" + uidB;
        }
        return uidB + "-" + uidA;
    }

    // 礼物数量解析：输入非法时返回1
    protected int parseGiftCount(String input) {
        // Blank, non-numeric or out-of-range text gives 1. "-3" is returned as -3.
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 粉丝数格式化：小于1000显示原数字，1000-9999显示 x.xk，1w以上显示 x.xw
    private String formatFansCount(int fansCount) {
        // Zero gives "". 2500 gives "2.5k" and 15000 gives "1.5w".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    // 身高体重拼接：有身高拼接 Xcm，有体重拼接 " / Ykg"
    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator appears only when both values are above zero.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    // 未读徽标展示：小于等于0不显示，超过99显示 99+
    private String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    // 通话计费：按分钟向上取整，费率每分钟
    protected long getMinuteCharge(int durationSec, int pricePerMinCent) {
        if (durationSec <= 0 || pricePerMinCent <= 0) return 0;
        // Adding 59 rounds up: 61 s at 10 cents bills 2 minutes, which is 20.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinCent;
    }

    // 距离格式化：小于1000显示 Xm，否则 x.xkm
    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates below 1 km. 1540 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    // VIP是否过期：过期时间小于当前时间为过期
    private static boolean isVipExpired(long expireTime) {
        // Zero or below counts as expired. An expiry equal to now is still valid.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 计算年龄：按当年差值，若还没到生日则减1
    private int calculateAge(long birthday) {
        // A birth time of zero or below gives 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Drops one year until this year's month and day reach the birth month and day. Future birth
        // times yield 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    // 手机号校验：中国大陆11位手机号
    protected boolean isValidPhone(String phone) {
        // matches() needs the whole string: 11 digits, a 1 followed by 3-9. Spaces or a country
        // prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 通话费用：按分钟向上取整 * 费率（每分钟）
    public static long calculateCallCost(int durationSec, int pricePerMinuteCent) {
        if (durationSec <= 0 || pricePerMinuteCent <= 0) return 0;
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinuteCent;
    }

    // 动态发布内容校验：文字或图片至少一项，文字不超过500字
    private static boolean checkPostContent(String text, int imageCount) {
        // Text up to 500 chars is allowed here. Blank text needs at least one image.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 500;
    }

    // 消息类型标记：图片/语音/视频/礼物/通话
    private String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed labels. Any other code gives "".
        switch (type) {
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
            default:
                return "";
        }
    }

    // 点赞数格式化：小于1000显示原数字，1000-9999显示 x.xk，1w以上显示 x.xw
    public static String formatLikeCount(int likeCount) {
        // Zero and negatives give "". 1500 gives "1.5k".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    // 动态图片网格列数：1张1列，2张或4张2列，其他3列
    private static int calculateGridColumns(int imageCount) {
        // Zero or negative counts also give 1 column. Four images use 2 columns, forming a 2×2
        // grid. 3 images, and 5 or more, use 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
