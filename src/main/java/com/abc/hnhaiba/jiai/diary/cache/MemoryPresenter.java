/*
 * Presentation helpers that shorten notification text, pick zodiac signs, decide time dividers,
 * greeting permission, post validity and VIP reminders, and format times, body info, badges,
 * averages and links. The class has no fields, so nothing is shared between methods and no call
 * order is needed. Each method depends only on its arguments, and those reading
 * System.currentTimeMillis or Calendar also depend on the current time and default time zone.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryPresenter {

    /**
     * 构建通知内容，去掉换行并截断过长文本。
     * @param content
     * @return
     */
    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String normalizedText = content.replace("\n", " ").trim();
        // Newlines become spaces and outer whitespace is trimmed before a 25-character cut, so the
        // result is at most 28 characters.
        return normalizedText.length() > 25 ? normalizedText.substring(0, 25) + "..." : normalizedText;
    }

    /**
     * 根据生日的月份和日期计算对应的星座名称，处理边界情况。
     * @param month
     * @param date
     * @return
     */
    private String resolveZodiacSign(int month, int date) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Boundaries are stored as strings and parsed on each call; each is the first day of its
        // month that falls under the following sign.
        String[] boundaries = {"20","19","21","20","21","22","23","23","23","24","23","22"};
        // Because month is 1–12 here, (month - 1 + 12) % 12 is just month - 1, and month % 12
        // wraps December to 0. E.g. month 3, day 21: 21 is not below 21, so index 3, "Aries"; day
        // 20 gives index 2, "Pisces".
        int idx = (date < Integer.parseInt(boundaries[month-1])) ? (month - 1 + 12) % 12 : month % 12;
        return signs[idx];
    }

    /**
     * 判断两条消息之间是否需要显示时间分割线。
     * @param preMsgTime
     * @param msgTime
     * @return
     */
    protected boolean shouldShowTimeDivider(long preMsgTime, long msgTime) {
        // A previous time of zero or below marks the first message, which always gets a divider.
        if (preMsgTime <= 0) return true;
        // 任意两条消息间隔超过10分钟就显示时间分割线
        return Math.abs(msgTime - preMsgTime) > 10 * 60 * 1000;
    }

    /**
     * 判断用户是否可以发送招呼，根据发送间隔和次数限制。
     * @param lastTime
     * @param todayCount
     * @return
     */
    protected boolean canSendGreeting(long lastTime, int todayCount) {
        // Five greetings use up the allowance; after that the interval is not checked.
        if (todayCount >= 5) return false;
        // At least 10,000 ms must have passed since the last greeting; a last time of 0 always
        // passes.
        return System.currentTimeMillis() - lastTime >= 10 * 1000;
    }

    /**
     * 时间戳转化为时间描述（HH:mm、yesterday、MM-dd 或 yyyy-MM-dd）。
     * @param postTime
     * @return
     */
    public static String getPostTimeText(long postTime) {
        // 根据当前时间获取日期时间
        Calendar currentCalender = Calendar.getInstance();
        Calendar thenCalender = Calendar.getInstance();
        thenCalender.setTimeInMillis(postTime);

        // Timestamps from another calendar year, earlier or later, get the full date.
        if (currentCalender.get(Calendar.YEAR) != thenCalender.get(Calendar.YEAR)) { // 不是同一年时，显示"yyyy-MM-dd"
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(thenCalender.getTime());
        } else { // 同一年
            // 当前时间,年份中的一天的某个值.天数的差值.
            int diffInDay = currentCalender.get(Calendar.DAY_OF_YEAR)
                    - thenCalender.get(Calendar.DAY_OF_YEAR);

            // The difference is in calendar days, so 23:59 yesterday viewed at 00:01 today gives 1
            // and "yesterday", while any earlier time today gives 0 and shows the time.
            if (diffInDay == 0) { // 当前日期，显示"HH:mm"
                return new SimpleDateFormat("HH:mm", Locale.getDefault())
                        .format(thenCalender.getTime());
            } else if (diffInDay == 1) { // 和当前日期相差一天，显示"yesterday"
                return "yesterday";
            } else { // 其他，显示"MM-dd"
                // Gaps of two or more days and negative gaps both show month and day.
                return new SimpleDateFormat("MM-dd", Locale.getDefault())
                        .format(thenCalender.getTime());
            }

        }
    }

    /**
     * 动态内容是否可以发布：无文字时需有图片，有文字时不超过 300 字。
     * @param text
     * @param imageCount
     * @return
     */
    public boolean isMomentContentValid(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        // Empty or whitespace-only text is acceptable only with at least one image.
        if (trimmed.isEmpty()) return imageCount > 0;
        // With text, e.g. 300 characters after trimming passes and 301 fails, whatever the image
        // count.
        return trimmed.length() <= 300;
    }

    protected boolean checkPostContent(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0; // 无文字但有图时也允许
        // Same rule as isMomentContentValid but with a 200-character limit.
        return trimmed.length() <= 200;
    }

    /**
     * 构建身体信息显示文本，处理身高体重的组合格式（如175cm | 60kg），处理空值情况。
     * @param height
     * @param weight
     * @return
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out; e.g. (175, 0) gives "175cm", (0, 60)
        // "60kg", (0, 0) "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height is already present, so the text never
            // starts with " | ".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 获取亲密程度等级状态
     * @param count 次数
     * @return
     */
    public static int getIntimacyLevel(int count) {
        // 亲密度等级
        int[] thresholds = {10, 87, 244, 520, 1314};
        int level = 0;

        // Each threshold met sets the level to its position plus one, and the first unmet one ends
        // the loop. E.g. 100 meets 10 and 87 but not 244, so level 2; values below 10 stay 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (count >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 获取用户完成的信息完整度（0~100）
     * @param photoCount 相册图片
     * @return
     */
    private static int getInfoCompleteness(String nickName, String aboutMe, String avatar, int photoCount) {
        int score = 0;
        // The nickname is checked without trimming, so spaces alone still score 30; about text and
        // avatar need non-space content for their 20 each.
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (aboutMe != null && !aboutMe.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Each photo adds 5, up to 6, so the total tops out at 100.
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    /**
     * 根据收入和注册月份计算平均月收入，处理注册月份无效的情况。
     * @param totalIncome
     * @param regMonths
     * @return
     */
    private static String calculateMonthlyAverage(int totalIncome, int regMonths) {
        // Non-positive months return "0"; e.g. 500 over 3 months gives "166.7".
        if (regMonths <= 0) return "0";
        float avg = (float) totalIncome / regMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 构建邀请页分享链接，处理空值和默认值。
     * @param baseLink
     * @param inviteCode
     * @return
     */
    private static String appendInviteCode(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        // An empty link stays empty and a missing code leaves the link as is; otherwise "?" starts
        // a query or "&" extends one, e.g. "a?x=1" with "k9" gives "a?x=1&from=k9".
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "from=" + inviteCode;
    }

    /**
     * 弹窗显示判断用户VIP是否快到期
     * @param vipExpire 用户VIP到期
     * @return
     */
    public static boolean needShowVipDialog(long vipExpire) {
        long now = System.currentTimeMillis();
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
        long threeDaysMs = 3 * 24 * 60 * 60 * 1000; // 三天
        // The dialog shows only while expiry is still ahead and at most three days away; a
        // difference of 0 or below gives false.
        return vipExpire - now <= threeDaysMs && vipExpire - now > 0;
    }

    /**
     * 计算优惠后价格
     * @param originalPrice 原始价格
     * @param discountPercent 折扣比例（0-100）
     * @return
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // Clamped to 0–100 and applied with integer division, so 999 at 15 gives 14985 / 100 =
        // 149.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discountPercent / 100;
    }

    /**
     * VIP 剩余天数，不足一天按一天计算
     * @param vipExpire 到期时间戳
     * @return
     */
    private static int calculateVipLeftDays(long vipExpire) {
        long remain = vipExpire - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, exactly
        // 86,400,000 ms gives 1, and 86,400,001 gives 2.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 计算当前等级的进度百分比（0~100）。
     * @param myCoin
     * @param currentLevelCoin
     * @param nextLevelCoin
     * @return
     */
    private int getLevelProgress(long myCoin, long currentLevelCoin, long nextLevelCoin) {
        // Without a positive span between the levels, progress is reported as full, which also
        // keeps the divisor positive.
        if (nextLevelCoin <= currentLevelCoin) return 100;
        // E.g. 250 coins between levels at 200 and 400: 50 × 100 / 200 = 25; values outside the
        // span are clamped to 0 or 100.
        long progress = (myCoin - currentLevelCoin) * 100 / (nextLevelCoin - currentLevelCoin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 录音时长是否有效
     * 最小1秒，最大 30 秒
     * @param durationMs 录音时长（ms）
     * @return
     */
    private boolean checkRecordDuration(long durationMs) {
        // Both limits are inclusive: 1000 ms and 30,000 ms pass, 999 ms and 30,001 ms do not.
        return durationMs >= 1000 && durationMs <= 30 * 1000;
    }

    /**
     * 余额是否足够支付（单价 × 数量）
     * @param balance 余额
     * @param price 单价
     * @param count 数量
     * @return
     */
    public static boolean isBalanceEnough(long balance, int price, int count) {
        // Price is widened to long before multiplying by count; an exact match counts as enough.
        long totalCost = (long) price * count;
        return balance >= totalCost;
    }

    /**
     * 构建徽章显示文本，处理数字截断（如999+、0不显示）。
     * @param badgeCount
     * @return
     */
    private String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) return "";
        // Counts above 999 show as "999+"; zero or negative give no label.
        return badgeCount > 999 ? "999+" : String.valueOf(badgeCount);
    }

    /**
     * 构建分享链接，处理空值和默认值。
     * @param baseLink
     * @param codeValue
     * @return
     */
    protected String buildShareLink(String baseLink, String codeValue) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (codeValue == null || codeValue.isEmpty()) return baseLink;
        String separator = baseLink.contains("?") ? "&" : "?";
        // Same handling as appendInviteCode, but the parameter name is "code".
        return baseLink + separator + "code=" + codeValue;
    }
}
