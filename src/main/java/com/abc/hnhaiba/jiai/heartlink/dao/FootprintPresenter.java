/*
 * Stateless formatters and checks for display: like and wealth counts, height and weight, masked
 * phone numbers, zodiac signs, message digests, invite links, expiry text, paging and gift
 * affordability. There are no fields, so call order does not matter. The VIP, greeting and recall
 * checks compare against System.currentTimeMillis at call time. Conversation kinds are told apart
 * by id prefix, and 8888 matches as both a system and an official id.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintPresenter {
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        } else if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    private String getPrivateChatId(String mineId, String contact) {
        if (mineId == null || contact == null) {
            return "";
        }
        // Lexicographic ordering gives both participants the same id, joined with an underscore.
        return mineId.compareTo(contact) < 0 ? mineId + "_" + contact : contact + "_" + mineId;
    }

    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                // Joins height and weight with a vertical bar.
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches the system_ prefix, unlike the sys_ prefix used in DiaryValidator.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    private static String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        return signs[day < boundaryDays[month - 1] ? month - 1 : month % 12];
    }

    protected String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String text = message.replace("\n", " ").trim();
        // Digests cut at 13 characters plus three dots, after newlines become spaces.
        return text.length() > 13 ? text.substring(0, 13) + "..." : text;
    }

    protected boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Opens the dialog only when expiry is ahead and within seven days. shouldShowRenewTip
        // uses the same window.
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000L;
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        // The cooldown here is ten seconds, and the limit is twenty greetings.
        return System.currentTimeMillis() - lastGreetTime >= 10_000L;
    }

    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day less a millisecond rounds up, so any partial day counts as a full one.
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String appendInviteCode(String webUrl, String inviteCode) {
        if (webUrl == null || webUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return webUrl;
        }
        String split = webUrl.contains("?") ? "&" : "?";
        // The query parameter here is named inviteCode.
        return webUrl + split + "inviteCode=" + inviteCode;
    }

    protected boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000L;
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Allows recall for two minutes, and a future sendTime always passes.
        return System.currentTimeMillis() - sendTime <= 120_000L;
    }

    public String formatWealthValue(long value) {
        // Negative values show as 0, and the k and m steps divide by a thousand and a million.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public int getNextPageOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    public long calculateGiftTotal(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    // A full page was returned, so another page may follow.
    private boolean hasMoreData(int loadedCount, int pageSize) {
        // A pageSize of zero or less always gives false. A page exactly pageSize long counts as
        // possibly having more.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    protected boolean canAffordGift(long gold, int currentGiftUnitPrice, int giftCount) {
        // The price is cast to long before multiplying by the count, so large totals do not wrap.
        return gold >= (long) currentGiftUnitPrice * giftCount;
    }
}
