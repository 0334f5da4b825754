/*
 * Helpers that turn raw timestamps, counts, prices and strings into display text or yes/no answers
 * for chat, profile and feed screens. The class has no fields, so every method depends only on its
 * arguments and, for time-based answers, on the current clock via System.currentTimeMillis or
 * Calendar.getInstance; calls need no particular order. Timestamps are epoch milliseconds compared
 * against the current clock, and several methods treat zero or below as "not set". Numbers are
 * formatted with Locale.US so the decimal mark stays a dot, while date patterns use the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {
    // 获取VIP剩余天数
    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // An expiry at or before now yields 0 rather than a negative count.
        if (diff <= 0) return 0;
        // Rounds up to whole days: adding one day minus 1 ms before dividing by 86,400,000 makes
        // any partial day count as a full one, e.g. 1 ms left gives 1, exactly one day gives 1,
        // one day plus 1 ms gives 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    // 获取图片缩略 URL
    private static String buildThumbnailUrl(String url, int width) {
        // Null, empty or non-positive width returns the input unchanged, so a null url stays null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // An existing query string is extended with "&", otherwise one is started with "?", e.g.
        // "a.jpg" at 200 gives "a.jpg?imageView2/2/w/200" and "a.jpg?x=1" gives
        // "a.jpg?x=1&imageView2/2/w/200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    // 性别文案
    protected String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal lets a null sex fall through to "Unknown"
        // without an exception; "m" and "M" both map to "Male".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // 是否允许再次打招呼
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // From 20 greetings on the answer is false whatever the time; below that, at least 10,000
        // ms must have passed since the last greeting.
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    // 昵称长度限制
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The result is maxLength characters plus "...", e.g. "abcdefgh" with 5 gives "abcde...".
        return nickname.substring(0, maxLength) + "...";
    }

    // 点赞数文本
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        // Thousands get one decimal and "k", e.g. 1,500 gives "1.5k", while 9,999 rounds up to
        // "10.0k".
        if (praiseCount < 10000) {
            float value = praiseCount / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        // Ten-thousands get one decimal and "w", e.g. 25,000 gives "2.5w".
        float value = praiseCount / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    // 判断会员是否过期
    public static boolean isMemberExpired(long expireTime) {
        // An expiry equal to the current millisecond still counts as not expired; only strictly
        // earlier times, or values of zero or below, are expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 在线状态文案
    private String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Integer division truncates to whole minutes, so a future lastOnlineTime gives zero or
        // fewer minutes and reads "Online"; within a day hours are truncated too, e.g. 150 minutes
        // gives "Active 2 h ago".
        long minutes = diff / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 60 * 24) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 是否显示聊天时间分隔
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant; the gap must exceed 180,000 ms, so
        // exactly three minutes shows no divider.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    // 校验验证码格式
    public boolean isValidVerifyCode(String code) {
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

    // 判断是否需要显示消息时间
    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // Same rule as shouldShowTimeDivider but with a ten-minute gap.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    // 会话时间文案
    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Bands are under a minute, under an hour in whole minutes and under a day in whole hours,
        // e.g. 90 minutes gives "1 h ago"; older times fall to the month/day format below.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        }
        // A new SimpleDateFormat is built on each call because instances are not thread-safe to
        // share.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 格式化价格文本
    private static String formatPriceText(long priceCent) {
        String value = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // A trailing ".00" is cut off, so 1500 gives "15" while 1550 keeps "15.50".
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    // 动态发布时间文案
    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // A different calendar year shows the full date, so 31 December seen on 1 January takes
        // this branch rather than "yesterday".
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        // Within one year the day-of-year difference picks the label: 0 shows the time, 1 shows
        // "yesterday", other values show month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postCal.getTime());
    }

    // 消息是否可撤回
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including 120,000 ms after sending.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    // 昵称合法性校验
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, 1 to 12 characters; matches needs the whole string to
        // fit, so an inner space such as "a b" fails.
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 平均月收益
    private String getAveragePerMonth(int totalCoin, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction, e.g. 10 coins over 3 months gives "3.3".
        float avg = totalCoin / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 点赞格式化
    private static String formatLikeCount(int count) {
        // Unlike getPraiseText, zero or below gives an empty string instead of "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    // 是否允许加载更多
    private boolean canLoadMore(int lastPosition, int itemCount) {
        if (itemCount <= 0) {
            return false;
        }
        // True once the last visible position reaches the final index, e.g. position 19 of 20
        // items.
        return lastPosition >= itemCount - 1;
    }

    // 余额是否足够发送礼物
    public boolean isBalanceEnough(long balance, int price, int count) {
        // Multiplying in long keeps large products exact, e.g. 100,000 times 100,000 gives
        // 10,000,000,000 instead of wrapping as an int would.
        long total = (long) price * count;
        return balance >= total;
    }
}
