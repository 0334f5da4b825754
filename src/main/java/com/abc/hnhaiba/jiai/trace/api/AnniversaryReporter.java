/*
 * Stateless helpers that turn counts, timestamps, prices and strings into display text, paging
 * values and yes/no checks for list, chat and profile screens. The class declares no fields, so
 * the methods share no state and can be called in any order, and none of them calls another.
 * Out-of-range numbers are clamped or short-circuited rather than rejected. String helpers give an
 * empty string for missing input, except buildThumbnailUrl, which hands a null URL back unchanged.
 * canSendGreeting reads the system clock, so its answer changes over time.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.util.Locale;

public class AnniversaryReporter {

    /**
     * 计算等级进度百分比
     */
    private int getLevelProgress(long currentExp, long minExp, long maxExp) {
        // A range whose max is not above its min counts as complete, which also keeps the division
        // below from dividing by zero.
        if (maxExp <= minExp) return 100;
        long progress = currentExp - minExp;
        long range = maxExp - minExp;
        // Integer division, then clamped to 0..100; e.g. current 150, min 100, max 300 gives 50 *
        // 100 / 200 = 25, and exp below min gives 0.
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    /**
     * 安全解析整数，失败时返回1
     */
    protected int parseSafeInt(String value) {
        // Null, blank and non-numeric text all fall back to 1, so a parsed "1" and a failure look
        // the same to the caller.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 下一页加载偏移
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as 0; e.g. offset -5 with size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 创建分享链接
     */
    private static String buildShareLink(String baseUrl, String param) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (param == null || param.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the URL already has a query; e.g. "a?x=1" with "ab" becomes
        // "a?x=1&code=ab", and "a" becomes "a?code=ab".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + param;
    }

    /**
     * 构造用户标签
     */
    protected String buildUserTagText(String[] tags) {
        // Null or blank tags are skipped and don't count toward the limit; e.g. {" a ", "", "b"}
        // gives "a | b".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int valid = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (valid > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            valid++;
            // Stops once five trimmed tags are kept, so any further tags are dropped.
            if (valid >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 折扣价格计算
     */
    private int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is a percentage clamped to 0..100, and the result truncates; e.g. 999 at 85
        // gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 打招呼频率检查
     */
    public boolean canSendGreeting(long lastGreetingTime, int sentCount) {
        // Ten or more sends block greeting whatever the time; below that, at least 60000 ms must
        // have passed since lastGreetingTime.
        if (sentCount >= 10) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetingTime >= 60000;
    }

    /**
     * 消息列表时间分组判断
     */
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time marks the first message, so a divider always shows;
        // otherwise only a gap of more than 180000 ms in either direction shows one.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    /**
     * 点赞数字格式化
     */
    protected String formatLikeCount(int count) {
        // Zero and negative counts give empty text; 1234 gives "1.2k" and 12345 gives "1.2w",
        // while %.1f rounds, so 9999 gives "10.0k". Locale.US forces a dot as the decimal mark.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 昵称合法性校验
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Length is checked after trimming, so 2 to 16 characters are allowed, and the regex then
        // admits only ASCII letters, digits and underscore.
        if (value.length() < 2 || value.length() > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 标签列表
     */
    protected String joinProfileTags(String[] tags) {
        // Works like buildUserTagText, but with a " / " separator and at most three kept tags.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int valid = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (valid > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            valid++;
            if (valid >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化身高体重
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do; e.g. (170, 0)
        // gives "170cm" and (170, 60) gives "170cm / 60kg".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 消息预览截取
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so they count toward the 22-character limit;
        // longer text keeps its first 22 characters plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 22) {
            return text;
        }
        return text.substring(0, 22) + "...";
    }

    /**
     * 未读角标
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 cap at "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 列表图片缩略
     */
    public String buildThumbnailUrl(String originalUrl, int width) {
        // A null or empty URL or a non-positive width returns the input unchanged, so null can
        // come back.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * 点赞数字格式化
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        // Same buckets as formatLikeCount: empty for non-positive, plain below 1000, then "k" and
        // "w" with one decimal.
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 通话计费
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes; 61 s gives (61 + 59) / 60 = 2. The cast to long comes before
        // the multiply, so the product uses long arithmetic.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 录音时长校验
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        // Both ends are inclusive: 2000 and 15000 ms pass.
        return durationMillis >= 2000 && durationMillis <= 15000;
    }

    /**
     * 是否还有下一页
     */
    protected boolean canLoadMore(int currentCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        // A full page means more may follow; e.g. page size 20 with 20 returned gives true, with
        // 13 returned gives false.
        return currentCount >= pageSize;
    }

    /**
     * 图片宫格列数
     */
    public int getImageGridSpan(int imageCount) {
        // 0 or 1 image uses one column, 2 or 4 use two (four forms a 2x2 grid), and every other
        // count uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
