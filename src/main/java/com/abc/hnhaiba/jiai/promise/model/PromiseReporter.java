/*
 * Helpers for feed and profile display. They validate posts, extract hashtags, append URL
 * parameters, build relative and calendar-based time labels, format distances, charm and likes,
 * and compute age and intimacy level. The class keeps no fields, so calls are independent and can
 * run in any order. getOnlineStatusText, formatMomentPublishTime, getChatTimeLabel,
 * getAgeFromBirthday and isVipExpired read the current clock or calendar on every call.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {

    /**
     * 计算下一页的分页偏移量
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算礼物总价（数量 × 单价）
     */
    public long calculateGiftTotal(int giftNumber, int singlePrice) {
        // Cast to long before multiplying so the total does not wrap; a price below 1 is raised to
        // 1.
        return (long) Math.max(giftNumber, 0) * Math.max(singlePrice, 1);
    }

    /**
     * 判断帖子内容是否合法
     */
    public static boolean checkPostContent(String content, int imageCount) {
        // 内容为空时须有图片，内容最多 140 字符
        String clean = content == null ? "" : content.trim();
        // A blank or null post is accepted only when it has at least one image.
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        // The limit here is 140 trimmed characters.
        return clean.length() <= 140;
    }

    /**
     * 获取性别文案
     */
    protected String resolveSexLabel(String sex) {
        // M=Male, F=Female, 其他 Unknown
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        // A null sex fails both checks without throwing, because the constant is the receiver, and
        // ends here along with any other value.
        return "Unknown";
    }

    /**
     * 获取在线状态文案
     */
    private String getOnlineStatusText(long lastActiveTime) {
        // 5 分钟内 Online，1 小时内 Active xx min ago，1 天内 Active xx h ago，其余 Offline
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // All branches use truncated whole minutes: 299999 ms is 4 min and "Online", and 90
        // minutes gives "Active 1 h ago".
        long mins = diff / (60 * 1000);
        if (mins < 5) {
            return "Online";
        } else if (mins < 60) {
            return "Active " + mins + " min ago";
        } else if (mins < 24 * 60) {
            return "Active " + (mins / 60) + " h ago";
        }
        // Reached at 1440 minutes or more since last activity.
        return "Offline";
    }

    /**
     * 提取文本中的话题标签
     */
    public static String[] parseHashTags(String postContent) {
        // 用正则提取 #xxx 形式标签
        if (postContent == null || postContent.isEmpty()) {
            // Empty input returns an empty array, never null.
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The group captures the word after # without the # itself, so "hi #cat_1 and #dog!" gives
        // {"cat_1", "dog"}; repeated tags are kept in order.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(postContent);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据亲密度积分计算亲密等级
     */
    private static int getIntimacyLevel(int closeScore) {
        // 10/68/228/520/1314 分别对应 1-5 级
        int level = 0;
        // Ascending thresholds counted until the first miss: 228 gives level 3, and 67 gives level
        // 1.
        int[] thresholds = new int[]{10, 68, 228, 520, 1314};
        for (int t : thresholds) {
            if (closeScore >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断 VIP 是否已过期
     */
    public static boolean isVipExpired(long vipExpireTime) {
        // 未设置或早于当前时间为过期
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 拼接附带邀请码的分享链接
     */
    private static String appendInviteCode(String shareUrl, String inviteCode) {
        // 在分享链接后追加邀请码参数
        if (shareUrl == null || shareUrl.isEmpty()) {
            // A missing share URL yields "", while a missing code returns the URL unchanged.
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // Joins with & when the URL already has a query string; otherwise it starts one with ?.
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "code=" + inviteCode;
    }

    /**
     * 格式化点赞数量
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            // 1500 becomes 1.5 and prints as "1.5k" with a dot decimal point.
            return String.format(Locale.US, "%.1fk", (float) likeCount / 1000);
        } else {
            return String.format(Locale.US, "%.1fw", (float) likeCount / 10000);
        }
    }

    /**
     * 追加图片缩放参数
     */
    public String appendImageResizeParam(String imageUrl, int targetSize) {
        if (imageUrl == null || imageUrl.isEmpty() || targetSize <= 0) {
            return imageUrl;
        }
        String sep = imageUrl.contains("?") ? "&" : "?";
        // The resize segment is attached as a query string, with the same &/? choice as above.
        return imageUrl + sep + "imageView2/2/w/" + targetSize;
    }

    /**
     * 获取未读消息角标文字
     */
    public static String getUnreadBadgeText(int unreadCount) {
        // 0 不显示，>99 显示 99+
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化距离显示
     */
    private static String formatDistance(double meters) {
        // 米 → 千米（保留 1 位小数）
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 m shows "999m", while 1000 m switches to "1.0km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 格式化动态发布时间
     */
    public String formatMomentPublishTime(long createTimestamp) {
        // 跨年 yyyy-MM-dd，今天 HH:mm，昨天 yesterday，其他 MM-dd
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTimestamp);
        Calendar now = Calendar.getInstance();

        // The year is compared first, because the day-of-year subtraction below is only meaningful
        // within one calendar year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Days are compared by calendar date in the default time zone, not by 24-hour spans, so
        // 23:59 yesterday and 00:01 today differ by 1. Later dates this year give negative values
        // and fall through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 拼接身高体重信息
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        // 拼接 xxxcm, yykg
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive: (170, 0) gives "170cm", and (0, 60) gives "60kg".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator is written only when a height precedes the weight.
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * 获取聊天时间文案
     */
    public static String getChatTimeLabel(long messageTime) {
        // just now / xx min ago / xx h ago / yyyy-MM-dd
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // Truncated minutes: 150000 ms gives "2 min ago".
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(messageTime));
    }

    /**
     * 格式化魅力值
     */
    private String formatCharmValue(long charm) {
        // 大数字格式化，避免显示过长
        if (charm < 1000) {
            // Negative charm values show as "0".
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            // Values from 1000 to 999999 are shown in thousands: 15300 gives "15.3k".
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        // Values from one million up are shown in millions: 2500000 gives "2.5m".
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * 点赞/取消点赞切换，返回点赞数
     */
    private static int computeLikeCountAfterToggle(int origin, boolean isLiked) {
        // 点赞数+1或-1，取消点赞不能<0
        if (isLiked) {
            return origin + 1;
        }
        // Removing a like never goes below 0.
        return Math.max(0, origin - 1);
    }

    /**
     * 根据生日计算年龄
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            // A non-positive birthday means none is set, and the age is 0.
            return 0;
        }
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        // Starts from the plain year difference, which the next check corrects.
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // Subtracts a year when the birthday has not yet been reached.
        if (now.get(Calendar.MONTH) < bd.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bd.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bd.get(Calendar.DAY_OF_MONTH))) {
            // Someone born in June whose age is checked in May, 30 years later, gets 30 from the
            // year difference and then 29 here.
            age--;
        }
        // Birthdays in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 根据图片数量计算宫格列数
     */
    public static int calculateGridColumns(int imageCount) {
        // 1 张 1 列，2/4 张 2 列，其他 3 列
        if (imageCount <= 1) {
            // Zero and negative counts also get a single column.
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        // Three images, and five or more, use 3 columns.
        return 3;
    }

}
