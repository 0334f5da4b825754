/*
 * Display and rule helpers for profile completeness, per-minute charges, chat keys, tag and size
 * summaries, distances, activity and post times, greeting limits, like counts and hashtag
 * extraction. The class has no fields and no method calls another. Results that depend on time
 * read System.currentTimeMillis() or a fresh Calendar on every call, so dates follow the default
 * time zone and locale.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {

    /**
     * Each of nickname, signature and avatar adds a fixed score, and each tag adds 5 up to six
     * tags, for a maximum of 100; only the signature and avatar are trimmed before their emptiness
     * test.
     */
    public int getInfoCompleteness(String nickname, String signature, String headUrl, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30; // 昵称 30 分
        if (signature != null && !signature.trim().isEmpty()) score += 20; // 签名 20 分
        if (headUrl != null && !headUrl.trim().isEmpty()) score += 20;     // 头像 20 分
        score += Math.min(tagCount, 6) * 5;                               // 标签最多 30 分 (6个标签满分)
        return Math.min(score, 100);
    }

    /**
     * The minute rounding is done in int and widened only before the multiply: 125 s at price 3
     * charges 3 minutes, giving 9. Non-positive seconds or price charge 0.
     */
    protected long getMinuteCharge(int elapsedSec, int pricePerMinUserAmt) {
        if (elapsedSec <= 0 || pricePerMinUserAmt <= 0) return 0;
        return (long) ((elapsedSec + 59) / 60) * pricePerMinUserAmt;
    }

    /**
     * Ordering by compareTo gives both users the same id, "a_b", whichever is passed first.
     */
    private String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // 私聊 ID 按字符串排序拼接
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_" + userIdB;
        }
        return userIdB + "_" + userIdA;
    }

    /**
     * Empty and whitespace-only labels are skipped without using a slot; at most four trimmed
     * labels are joined with ", ", so five valid labels show only the first four.
     */
    protected String buildUserTagText(String[] labelArr) {
        if (labelArr == null || labelArr.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int showCount = 0;
        int maxShow = 4;
        for (String label : labelArr) {
            if (label == null || label.trim().isEmpty()) {
                continue;
            }
            if (showCount > 0) {
                builder.append(", ");
            }
            builder.append(label.trim());
            showCount++;
            if (showCount >= maxShow) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Distances under 1,000 m are truncated to whole metres, so 999.9 gives "999m"; larger values
     * show kilometres to one decimal, so 1234 gives "1.2km". Negative values give "".
     */
    public String formatDistance(double rangeMetres) {
        if (rangeMetres < 0) {
            return "";
        }
        if (rangeMetres < 1000) {
            return (int) rangeMetres + "m";
        }
        double km = rangeMetres / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * Truncated minutes: under 3 shows Online, 59 shows "Active 59 min ago" and 61 shows "Active 1
     * h ago".
     */
    private String formatLastActiveTime(long lastActiveMillis) {
        long diffMillis = System.currentTimeMillis() - lastActiveMillis;
        long diffMinutes = diffMillis / (60 * 1000);
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * A non-positive month count returns "0" instead of dividing; 7 over 2 gives "3.5".
     */
    protected String getAveragePerMonth(int totalCount, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        float avgCount = totalCount / (float) activeMonths;
        return String.format(Locale.US, "%.1f", avgCount);
    }

    /**
     * Ceiling of the remaining days, so any positive remainder counts as a whole day; expired
     * gives 0.
     */
    public int calculateVipLeftDays(long expireTimestamp) {
        long diffMillis = expireTimestamp - System.currentTimeMillis();
        if (diffMillis <= 0) return 0;
        long msPerDay = 24 * 60 * 60 * 1000L;
        return (int) ((diffMillis + msPerDay - 1) / msPerDay);
    }

    /**
     * Calendar fields are compared in the default time zone. A different year shows the full date,
     * so a post from the last day of the previous year skips "yesterday". The same day shows
     * HH:mm, and a future day in the same year has a negative difference and falls to MM-dd.
     */
    public String getPostTimeText(long postTimestamp) {
        Calendar currentCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);

        if (currentCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * Five greetings a day is the cap; below it, a 30-second gap is required, with exactly 30,000
     * ms allowed.
     */
    public boolean canSendGreeting(long lastGreetTimestamp, int dailyGreetCount) {
        if (dailyGreetCount >= 5) {
            return false;
        }
        long coolDownMillis = 30 * 1000;
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastGreetTimestamp) >= coolDownMillis;
    }

    /**
     * Liking adds one with no upper check, while unliking floors at zero, so (0, false) stays 0.
     */
    protected int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * The prefix match is case-sensitive, and the exact id compared here is "10000", not "10001".
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    private static boolean checkMobileNumber(String mobile) {
        // Requires the whole string to be 11 digits starting with 1 and a second digit of 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Newlines become spaces so the preview stays on one line; longer text keeps 15 characters
     * plus "...".
     */
    private String getLastMessageDigest(String messageContent) {
        if (messageContent == null) {
            return "";
        }
        String content = messageContent.replace("\n", " ").trim();
        int limit = 15;
        if (content.length() > limit) {
            return content.substring(0, limit) + "...";
        }
        return content;
    }

    /**
     * Both argument orders produce the same ":"-joined key; equal ids give "a:a".
     */
    private static String buildConversationKey(String ida, String idb) {
        if (ida == null || idb == null) {
            return "";
        }
        // 按字符串排序拼接，双方得到同一个会话 Key
        if (ida.compareTo(idb) < 0) {
            return ida + ":" + idb;
        }
        return idb + ":" + ida;
    }

    /**
     * Static twin of getPostTimeText with the same year, day-of-year and "yesterday" rules.
     */
    private static String formatMomentPublishTime(long postTime) {
        Calendar currentCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (currentCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * Locale.US forces "." as the decimal mark; 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        else if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        else return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * ", " is added only when a height was written first, so weight alone gives "60kg".
     */
    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg);
            builder.append("kg");
        }
        return builder.toString();
    }

    /**
     * Each "#"-prefixed run of ASCII letters, digits and underscores is returned without the "#",
     * in order and with duplicates kept.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // 匹配正文中 # 开头的话题标签：字母、数字、下划线
        List<String> tagList = new ArrayList<String>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * A zero or negative count gives an empty string rather than "0"; larger counts are
     * abbreviated as "k" or "w" with one decimal.
     */
    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000.0f);
    }
}
