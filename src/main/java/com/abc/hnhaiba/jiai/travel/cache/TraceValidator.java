/*
 * Stateless checks and formatters for profile, VIP, chat, phone, price and gift values. The class
 * has no fields and its methods do not call one another. The age, VIP and chat-time methods also
 * read the system clock or the default Calendar. Each method returns either a display string, a
 * number or a boolean.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    /**
     * Computes the same clamped percentage as TraceParser.getLevelProgress. For example, exp 50 in
     * a 100-to-200 range gives -50, which is clamped to 0.
     */
    protected int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = ((exp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }


    /**
     * 显示逻辑：限制昵称长度并添加...
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        // Null becomes "". A maxLength of zero or below turns truncation off. Truncated names keep
        // maxLength characters plus "...", so the output can be up to maxLength + 3 long.
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 根据生日计算年龄
     */
    public int calculateAge(long birthday) {
        // A birthday at or before the epoch returns 0. Both calendars use the default time zone,
        // so the same instant can fall on a different day in another zone.
        if (birthday <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // The year difference is reduced by one while today's month and day are still before the
        // birth month and day.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // 检查生日是否已过
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            // For example, a birthday on month 6 day 15 checked on month 6 day 14, twenty-four
            // years later, gives 24 - 1 = 23.
            age--;
        }

        // A birthday in the future makes the difference negative, and it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 显示逻辑：财富值格式化显示
     */
    private static String formatWealthValue(long value) {
        // Negative values print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m", each with one
        // decimal.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 显示逻辑：最近来访人数显示
     */
    private String formatVisitorCount(int totalVisitors) {
        // Below 10000 the count uses "k" and from 10000 it uses "w". So 9500 gives "9.5k" and
        // 12000 gives "1.2w".
        if (totalVisitors <= 0) {
            return "0";
        }

        if (totalVisitors < 1000) {
            return String.valueOf(totalVisitors);
        } else if (totalVisitors < 10000) {
            // 1k-9.9k范围
            float result = totalVisitors / 1000f;
            return String.format(Locale.US, "%.1fk", result);
        } else {
            // 1w以上
            float result = totalVisitors / 10000f;
            return String.format(Locale.US, "%.1fw", result);
        }
    }

    /**
     * VIP过期判定
     */
    public boolean isVipExpired(long vipExpireTime) {
        // 未开通或已过期
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否为系统会话
     */
    private boolean isSystemConversation(String targetUid) {
        // Only IDs starting with "system_" or equal to "10001" count. Null or empty IDs return
        // false.
        if (targetUid == null || targetUid.isEmpty()) {
            return false;
        }
        return targetUid.startsWith("system_") || "10001".equals(targetUid);
    }

    /**
     * VIP即将到期提醒判定
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        // Returns true only while the expiry is still ahead and at most 259200000 ms away. The L
        // suffix makes the product a long, and an already expired time returns false.
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        return diff > 0 && diff <= (3 * 24 * 60 * 60 * 1000L); // 3天内到期
    }

    /**
     * 显示逻辑：格式化距离显示
     */
    private String formatDistance(double distance) {
        // Applies the same metre and kilometre rules as TraceParser.getDistanceText.
        if (distance < 0) {
            return "";
        } else if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * 显示逻辑：手机号脱敏处理
     */
    private static String maskPhoneNumber(String phone) {
        // Null and strings shorter than seven characters come back unchanged. Otherwise the first
        // three and last four characters surround "****", so "1234567" gives "123****4567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // 隐藏中间4位
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 显示逻辑：格式化价格显示
     */
    public static String formatPriceText(long amountFen) {
        // Converts fen to yuan with two decimals and drops only a ".00" ending. So 1999 gives
        // "19.99", 1500 gives "15.50", 2000 gives "20" and -500 gives "-5".
        double yuan = amountFen / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
              result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 显示逻辑：是否显示通知时间
     */
    private boolean needShowMessageTime(long previousTime, long currentTime) {
        // Uses the same first-message rule as shouldShowTimeDivider, but with a threshold of
        // 600000 ms.
        if (previousTime <= 0) {
            return true;
        }
        long diffMs = Math.abs(currentTime - previousTime);
        // 超过10分钟显示时间
        return diffMs > (10 * 60 * 1000);
    }

    /**
     * 手机号码校验
     */
    public static boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // String.matches must match the whole string, so only 11 digits starting with "1" and then
        // 3 to 9 pass. Spaces, "+" or a country code fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 资料完整度计算
     */
    protected int getInfoCompleteness(String nickname, String description, String avatar, int tagCount) {
        // For example, a nickname plus an avatar plus 2 tags gives 30 + 20 + 10 = 60. The nickname
        // is not trimmed, so spaces still count. Tags earn at most 30, and a negative tagCount
        // lowers the score.
        int score = 0;

        // 昵称占30分
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }

        // 描述占20分
        if (description != null && !description.trim().isEmpty()) {
            score += 20;
        }

        // 头像占20分
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }

        // 每个标签5分，最多30分
        score += Math.min(tagCount, 6) * 5;

        return Math.min(score, 100);
    }

    /**
     * 显示逻辑：聊天消息时间格式化
     */
    private String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        // Each range truncates, so a 150000 ms gap gives "2 min ago". A future timestamp makes
        // diff negative and shows "just now". Anything older than a day uses the default locale
        // and time zone.
        long diff = now - timestamp;

        if (diff < 60000) { // 1分钟内
            return "just now";
        } else if (diff < 3600000) { // 1小时内
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) { // 24小时内
            return (diff / 3600000) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * 显示逻辑：朋友圈图片网格布局计算
     */
    private static int getImageGridSpan(int imageCount) {
        // Zero or one image gives 1, two or four images give 2, and every other count gives 3.
        if (imageCount <= 1) {
            return 1; // 单图占1列
        } else if (imageCount == 2 || imageCount == 4) {
            return 2; // 2图或4图占2列
        } else {
            return 3; // 其他情况占3列
        }
    }

    /**
     * 余额检查逻辑：判断余额是否足够支付礼物
     */
    private static boolean isBalanceEnough(long userBalance, int giftPrice, int giftCount) {
        // The price is widened to long before multiplying, so 100000 × 100000 = 10^10 does not
        // overflow int.
        long totalCost = (long) giftPrice * giftCount;
        return userBalance >= totalCost;
    }

    /**
     * 条件判断：验证语音时长是否合法
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so 2000 and 15000 are valid and 1999 is not.
        if (durationMs < 2000) { // 小于2秒不合法
            return false;
        }
        if (durationMs > 15000) { // 大于15秒不合法
            return false;
        }
        return true;
    }

    /**
     * 条件判断：余额是否足够支付礼物
     */
    public boolean canAffordGift(long balance, int price, int count) {
        // Multiplies in long, like isBalanceEnough.
        long totalCost = (long) price * count;
        return balance >= totalCost;
    }

    /**
     * 录音时长校验
     */
    public boolean checkRecordDuration(long durationMs) {
        // The upper bound is 30000 ms inclusive, double the limit in isVoiceDurationValid.
        if (durationMs < 2000) {
            return false;
        }
        if (durationMs > 30000) {
            return false;
        }
        return true;
    }

}
