/*
 * Provides input checks and display conversions for posting, messaging and profile screens. Post
 * text and phone numbers are validated, cent amounts become yuan strings, and timestamps become
 * relative or calendar labels. Birthdays, closeness scores and profile fields become ages, levels
 * and completion scores. The class has no fields and no method calls another, so each result
 * depends only on its arguments. Time-based results also depend on the current clock, default time
 * zone and default locale.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹模块校验与格式转换工具类。
 * <p>
 * 本类收纳"足迹"相关的输入校验、价格格式化、日期格式化等工具方法，
 * 不包含网络请求。
 */
public class FootprintValidator {
    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds the remaining time up to whole days: 1 ms left gives 1, exactly one day gives 1,
        // and one day plus 1 ms gives 2. Expiry now or earlier returns 0 above.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 校验动态文案或图片是否已输入，文案不超过 200 字。
     */
    private static boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty. Blank text fails without images and passes with at least one,
        // while present text passes up to 200 trimmed characters whether or not images exist.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * 消息内容预览片段，超长截断并用省略号替代。
     */
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces first so the preview stays on one line. A 30-character text is
        // cut to its first 29 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 29) {
            return text.substring(0, 29) + "...";
        }
        return text;
    }

    /**
     * 检测一条消息是否仍处于可撤回时间窗口内，仅发出 2 分钟以内的消息允许撤回。
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        // The window includes the moment exactly two minutes after sending.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * 以分为单位的金额转为以元为单位，省略无意义的尾零。
     */
    public static String formatPriceText(long priceCent) {
        // Divides as a double and formats two decimals in Locale.US, then drops only an exact
        // ".00". So 1999 gives "19.99", 1990 gives "19.90" and 2000 gives "20".
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    public String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal makes the match case-insensitive and lets a null
        // gender fall through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Under a minute gives "just now", then whole minutes, then whole hours, so 7200000 ms gives
     * "2 h ago". A day or more gives a year-month-day date, and future timestamps give "just now".
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 24 * 3_600_000L) return (diff / 3_600_000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 校验手机号格式是否合法，仅支持 1 开头的 11 位大陆手机号。
     */
    public static boolean checkMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        // String.matches needs the whole string to match: a 1, then a digit from 3 to 9, then nine
        // more digits, 11 in all. Spaces or a country prefix make it fail.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Each boundary is the first day of the sign that begins in that month; on or after it, the
     * index moves to the next sign. Month 5, day 25 reaches 21, giving index 5, Gemini, while day
     * 10 stays at index 4, Taurus. Month 12, day 22 gives index 12, which % 12 wraps to Capricorn.
     */
    protected String resolveZodiacSign(int month, int day) {
        final String[] ZODIAC_SIGNS = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] ZODIAC_BOUNDARIES = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        if (day >= ZODIAC_BOUNDARIES[index]) {
            index = month;
        }
        return ZODIAC_SIGNS[index % 12];
    }

    /**
     * 以分为单位的金额转为以元为单位，省略无意义的尾零。
     */
    public static String formatCentToYuan(long cent) {
        // Same conversion as formatPriceText: 150 gives "1.50" and 100 gives "1".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    public boolean isMemberExpired(long expireTime) {
        // An unset time of 0 or below counts as expired, as does any time before now; a time equal
        // to now is not expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 动态发布时间展示：当天显示时分，昨天显示 yesterday，同年其他日期显示月日，跨年显示完整日期。
     */
    public String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar ts = Calendar.getInstance();
        ts.setTimeInMillis(timeMillis);

        // A different calendar year always shows the full date, so a post from the previous year's
        // last day shows a date rather than "yesterday".
        if (now.get(Calendar.YEAR) != ts.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(ts.getTime());
        }
        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearTs = ts.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearNow == dayOfYearTs) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(ts.getTime());
        } else if (dayOfYearNow - dayOfYearTs == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(ts.getTime());
        }
    }

    /**
     * 格式化会员过期日期展示，<=0 表示未开通。
     */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * 判断两条消息之间是否需要展示时间分隔条，间隔超过 5 分钟才显示。
     */
    protected boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) {
            return true;
        }
        // The absolute difference makes message order irrelevant, and exactly five minutes apart
        // gives false.
        return Math.abs(currentMsgTime - lastMsgTime) > 5 * 60 * 1000L;
    }

    /**
     * Same mapping as getGenderText: case-insensitive "M" or "F", with anything else, including
     * null, giving "Unknown".
     */
    protected String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public int getAgeFromBirthday(long birthday) {
        // A birthday of 0 or below is treated as unknown and gives 0. For example, with a year
        // difference of 30 and a birthday one day later in the same month as today, the check
        // below gives 29.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Age is the year difference minus one while this year's birthday is not yet
        // reached. It is never negative.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 将评论数格式化为简洁展示文案，超过 999 用 k 表示，超过 9999 用 w 表示。
     */
    private String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10_000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10_000f);
    }

    /**
     * Avatar needs only to be non-empty, while signature and occupation must be non-blank after
     * trimming. Each album photo adds 5, up to six photos.
     */
    private int calculateProfileCompletion(String avatar, String signature, String occupation, int albumCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            // With 30 for the avatar, the highest reachable score is 100, so the cap of 100 is
            // never exceeded.
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (occupation != null && !occupation.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    private int resolveClosenessLevel(int closenessValue) {
        // Counts thresholds met from the lowest, stopping at the first miss. A value of 300 meets
        // 10, 80 and 270 but not 520, giving 3; anything under 10 gives 0.
        final int[] LEVEL_THRESHOLDS = {10, 80, 270, 520, 1314};
        int level = 0;
        for (int threshold : LEVEL_THRESHOLDS) {
            if (closenessValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 限制昵称展示长度，超过上限时追加省略号。
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or below turns truncation off. Otherwise the result can be up to three
        // characters longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }
}
