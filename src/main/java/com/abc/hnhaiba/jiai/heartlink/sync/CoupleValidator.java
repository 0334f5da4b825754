/*
 * Checks and display text for verification codes, greetings, membership, gifts, posts, counts and
 * distances, including when a chat time divider or a renewal tip should appear. The class holds no
 * fields and no method calls another, so each works alone. Time checks compare with
 * System.currentTimeMillis() at call time, and dates use the default locale and time zone. Several
 * similar methods differ in small ways, such as "0" versus empty text for zero counts and the date
 * pattern of expiry text.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {
    /**
     * 校验验证码是否符合要求（6位数字）
     */
    private boolean isValidVerifyCode(String code) {
        // Requires exactly 6 characters, each accepted by Character.isDigit; null and other
        // lengths fail at once.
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
     * 判断冷却时间是否完成并限制最大问候次数
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        final long period = 10 * 1000L;
        // The 20-greeting limit wins over time. Below it, at least 10 seconds since lastGreetTime
        // are needed.
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= period;
    }

    /**
     * 统计VIP会员剩余天数
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Partial days round up: 1 ms left gives 1 day, and exactly one day gives 1.
        return (int) ((leftTime + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Returns true for a lastTime of 0 or less. Otherwise it is true only when the two times are
     * more than 5 minutes apart, in either order.
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * Float division with one decimal, so 7 over 2 months gives "3.5"; 0 or fewer months gives
     * "0".
     */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * One year is taken off while this year's month and day are before the birth month and day. Future
     * birthdays give 0.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the year, month and day compared are local
        // fields.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        if (age < 0) {
            age = 0;
        }
        return age;
    }

    /**
     * 计算礼物打赏的金币消耗（count * price）
     */
    public long getGiftCoinCost(int giftCount, int giftPrice) {
        // The count is floored at 0 and the price at 1 before a long multiplication, so 2 gifts
        // priced 0 cost 2.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 格式化VIP有效期展示文案
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Uses slashes in the date, while getMemberExpireText uses dashes and different leading
        // words. An expireTime of 0 or less gives "".
        String format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
        return "Valid until " + format;
    }

    /**
     * 格式化点赞数展示文案（例如 12000 -> 1.2w）
     */
    public static String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // Counts from 1000 to 9999 show thousands with one decimal and a dot as decimal point,
            // so 2500 gives "2.5k". From 10000 the unit is ten thousand, so 12000 gives "1.2w".
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 格式化动态发布时间显示
     */
    public String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        // A date in another year shows the full date, so 1 January seen against 31 December does
        // not read "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // In the same year, a difference of 0 shows HH:mm and 1 shows "yesterday". Any other
        // value, including days in the future, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 为分享链接追加邀请码参数
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // An existing query string gets the code appended with &, so "p?x=1" with "ab" gives
        // "p?x=1&code=ab". An empty link gives "", and a missing code returns the link unchanged.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    /**
     * 计算礼品价格与数量的总金币消耗
     */
    private long calculateGiftTotal(int giftCount, int giftPrice) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPrice, 1);
        // The count is floored at 0 and the price at 1, so a free or negative price still costs 1
        // per gift.
        return (long) safeCount * safePrice;
    }

    /**
     * 格式化会员到期日期文案
     */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
        return "Expires on " + format;
    }

    /**
     * 在VIP剩余时间不足3天时提示续费
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only when time remains and it is 3 days or less, so an already expired VIP gets no
        // tip.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 计算距离展示文案（米/千米）
     */
    private static String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            // Below 1000 the value is truncated to whole metres, so 999.9 gives "999m"; 1500 gives
            // "1.5km". Negative distances give "".
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    /**
     * 格式化会话列表的友好时间显示
     */
    public static String formatConversationTime(long lastTime) {
        // Future times read "just now". Minutes and hours are floored, and after a full day the
        // text is month, day and time.
        long diff = System.currentTimeMillis() - lastTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastTime));
    }

    /**
     * 格式化点赞数展示文案
     */
    public String formatLikeCount(int likeCount) {
        // Works like getPraiseText: zero or less shows "0", and larger counts use the k and w
        // steps.
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 计算模糊距离展示文案（米单位）
     */
    private static String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        // Same output as getDistanceText.
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    /**
     * 格式化动态评论展示文案（评论数大于0时有效）
     */
    public String formatCommentCount(int commentCount) {
        // Unlike formatLikeCount, zero or negative gives an empty string rather than "0"; larger
        // counts use the same k and w steps.
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 计算动态图片网格应使用的列数
     */
    private int getImageGridSpan(int imageCount) {
        // Zero or one image uses 1 column, 2 and 4 use 2 columns, and 3 and 5 or more use 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
