package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {

    // 缩略图地址
    private String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // A resize width is added as a query parameter, joined with "&" if the URL already has a
        // query. Null, empty or a non-positive size returns the URL as given.
        return url + separator + "x-oss-process=image/resize,w_" + size;
    }

    // 会员天数
    public static int calculateVipLeftDays(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        // The result rounds up to whole days, so 1 ms left counts as 1 day and 1.5 days left
        // counts as 2.
        return (int) ((left + oneDay - 1) / oneDay);
    }

    // 年龄计算
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone and locale, so the age can change by one near
        // midnight in another zone.
        Calendar now = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - date.get(Calendar.YEAR);
        // Subtracts a year while today's month and day are still before the birthday's. The result
        // never goes below 0. A birthday of 0 or below gives 0.
        if (now.get(Calendar.MONTH) < date.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == date.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < date.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 续费提醒
    private boolean needShowVipDialog(long vipEndTime) {
        long left = vipEndTime - System.currentTimeMillis();
        // This is true only when the end time is still ahead and at most three days (259,200,000
        // ms) away.
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000L;
    }

    // 完成度计算
    protected int calculateProfileCompletion(String nickname, String sign, String avatar, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Each tag adds 5 up to 6 tags, so a nickname alone plus 2 tags scores 30 + 10 = 40.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 会话时间
    private static String formatConversationTime(long commentTime) {
        long diff = System.currentTimeMillis() - commentTime;
        // Future times give a negative difference and show "just now". Between 1 minute and 24
        // hours the age is floored to minutes or hours.
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(commentTime));
    }

    // 私聊会话号
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // The smaller id goes first and the two are joined with ":", so ("b","a") gives "a:b".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    // 会员过期
    private static boolean isVipExpired(long expireTime) {
        // A time of 0 or below counts as expired. A time equal to now is not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 魅力值显示
    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values show as "0". 1,500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000d);
    }

    // 在线文案
    protected String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Under three minutes since the last activity counts as online, and a future time also
        // shows "Online".
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 内容校验
    public boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // Blank text is allowed only with images. Otherwise the trimmed text may be up to 500
        // characters.
        return content.length() <= 500;
    }

    // 列表偏移
    public int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    // 语音时长
    private String formatVoiceDuration(int seconds) {
        // Negative input counts as 0. 3,725 seconds gives "1:02:05" and 125 gives "02:05"; the
        // hours field appears only when nonzero.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int second = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, second);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, second);
    }

    // 手机号掩码
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first three and last four characters are kept. null and strings under 7 characters
        // come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 标签拼接
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // At most three non-blank trimmed tags are kept, joined by " | ", and null or blank
            // entries do not count.
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    // 列表偏移
    protected int getNextPageOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    // 评论文案
    public String formatCommentCount(int count) {
        if (count <= 0) {
            // Zero or negative gives "" so the count can be hidden. Larger values switch to "k"
            // below 10,000 and "w" above, so 12,345 gives "1.2w".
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

    // 点赞文案
    protected String getPraiseText(int count) {
        if (count <= 0) {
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

    // 话题提取
    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects the text after each "#" up to the first character that is not an ASCII letter,
        // digit or underscore. "#a-b" yields "a".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 加载未结束
    private static boolean canLoadMore(int current, int total) {
        // A total of 0 or below means there is nothing to page.
        if (total <= 0) {
            return false;
        }
        return current < total;
    }
}
