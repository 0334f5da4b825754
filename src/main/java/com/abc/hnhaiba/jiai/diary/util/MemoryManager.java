/*
 * Stateless helpers that build image and share URLs and check nicknames, posts and recordings.
 * They also turn cents and timestamps into display text and compute profile scores, closeness
 * levels, zodiac signs and image grid sizes. With no fields, each method reads only its arguments
 * and, for the time checks, System.currentTimeMillis. None of the methods calls another.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {
    /** 拼接图片缩放后缀 */
    public String buildThumbnailUrl(String originUrl, int width) {
        // Returns the input unchanged, null included, when it is empty or the width is not
        // positive.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // Uses "&" when a query string already exists. Example: "a.jpg" with 200 gives
        // "a.jpg?imageView2/2/w/200", and "a.jpg?x=1" gives "a.jpg?x=1&imageView2/2/w/200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + width;
    }

    /** 校验昵称长度与字符集 (2-16字符, 字母数字下划线) */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String val = nickname.trim();
        return val.length() >= 2 && val.length() <= 16 && val.matches("[A-Za-z0-9_]+");
    }

    /** 格式化金额（分→元，整数金额省略".00"） */
    public static String formatPriceText(long priceCents) {
        // Divides by 100.0 and formats to two decimals with ASCII digits. Only an exact ".00"
        // ending is removed, so 1500 gives "15" while 1550 gives "15.50". Negative cents keep a
        // leading minus.
        String display = String.format(Locale.US, "%.2f", priceCents / 100.0);
        return display.endsWith(".00") ? display.substring(0, display.length() - 3) : display;
    }

    /** 校验动态发布内容 */
    protected boolean checkPostContent(String content, int imageCount) {
        // Null content counts as empty. A post with no text is accepted only when it has at least
        // one image. A post with text needs a trimmed length of at most 300, and its image count
        // isn't checked.
        String trimmedText = content == null ? "" : content.trim();
        if (trimmedText.isEmpty()) {
            return imageCount > 0;
        }
        return trimmedText.length() <= 300;
    }

    /** 计算资料完善度 */
    protected int getInfoCompleteness(String nickname, String bio, String avatarUrl, int tagCount) {
        int score = 0;
        // The nickname is checked without trimming, unlike bio and avatar, so a nickname made only
        // of spaces still earns 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Tags give at most 6 × 5 = 30, so the highest reachable total is 100. A negative tagCount
        // lowers the score.
        score += Math.min(tagCount, 6) * 5;
        // Example: every field filled plus 8 tags gives 30+20+20+30 = 100.
        return Math.min(score, 100);
    }

    /** 生成分享落地页链接 (邀请码挂载) */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        // A null or empty base gives empty text, and a missing invite code gives the base
        // unchanged. Example: "h/p" with "AB" gives "h/p?code=AB". The code is appended as given,
        // with no encoding.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /** 计算送礼总金币 */
    private long getGiftCoinCost(int giftCount, int priceCoins) {
        // A negative count becomes 0 and a price below 1 becomes 1. The long multiplication keeps
        // the product of two ints from overflowing.
        return (long) Math.max(giftCount, 0) * Math.max(priceCoins, 1);
    }

    /** 计算VIP套餐折后价 */
    private int getVipPackagePrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0..100 and is the share of the original that is paid: 80 on
        // 500 gives 400. Integer division floors the result.
        int normalizedDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * normalizedDiscount / 100;
    }

    /** 计算VIP剩余天数 */
    private static int calculateVipLeftDays(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        // Partial days round up: 1 ms left counts as a full day, and expired gives 0.
        return (int) ((leftMs + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    /** 亲密度等级 (0-5) */
    protected int resolveClosenessLevel(int intimacy) {
        // The level is how many thresholds have been reached: 9 gives 0, 57 gives 1, 58 gives 2,
        // and 1314 or more gives 5. The thresholds must stay ascending, because the loop stops at
        // the first one not met.
        int[] thresholds = {10, 58, 271, 520, 1314};
        int level = 0;
        while (level < thresholds.length && intimacy >= thresholds[level]) level++;
        return level;
    }


    /** 拼接图片压缩参数 */
    public String appendImageResizeParam(String url, int targetWidth) {
        // Same guard and separator rule as buildThumbnailUrl, but it appends "thumb=" and the
        // width.
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        String conn = url.contains("?") ? "&" : "?";
        return url + conn + "thumb=" + targetWidth;
    }


    /** 根据出生月日判定星座 */
    private static String resolveZodiacSign(int month, int day) {
        // Months outside 1..12 give empty text, and the day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // cutDays[i] is the first day of month i+1 that belongs to the next sign. Example: month
        // 3, day 25 starts at index 2, and since 25 >= 21 moves to index 3, Aries. Month 12, day
        // 25 moves to index 12, which % 12 wraps to Capricorn.
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Joins up to four non-blank, trimmed tags with ", ". Skipped entries don't count toward the
     * four.
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /** 提取动态话题标签 (#话题) */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        // Captures the text after each "#", made of ASCII letters, digits and underscores, in
        // order of appearance. Duplicates are kept, and any other character ends a tag. "#a #b_1
        // #a" gives a, b_1, a.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 判断消息是否可撤回 (发送5分钟内) */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is 300000 ms with the boundary included, and a non-positive sendTime counts
        // as unknown.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    /** 计算VIP折扣价 */
    private static int calculateDiscountPrice(int originPrice, int discountPercent) {
        // Same clamping and integer rounding as getVipPackagePrice.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * discount / 100;
    }

    /** 获取在线状态描述 */
    private String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Minutes are floored: 4 min 59 s shows "Online" and 90 min shows "Active 1 h ago". 24 h
        // or more shows "Offline". A future time gives a negative value and shows "Online".
        long minutes = diff / (60L * 1000L);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60L;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    /** 校验录音时长 */
    private static boolean checkRecordDuration(long durationMs) {
        // Accepts 2 to 30 seconds in milliseconds, both ends included.
        return durationMs >= 2000 && durationMs <= 30 * 1000L;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Same 2 s lower bound, with a 15 s upper bound.
        return durationMs >= 2000 && durationMs <= 15 * 1000L;
    }


    public int getImageGridSpan(int imageCount) {
        // One image or none takes one column, and 2 or 4 images take two, so four form a 2x2 grid.
        // Three and five or more take three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
