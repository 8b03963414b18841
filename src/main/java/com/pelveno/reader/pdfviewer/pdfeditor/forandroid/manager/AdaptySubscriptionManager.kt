/*
 * Tracks premium status from Adapty profiles and turns differences between successive profiles
 * into subscription analytics events. init seeds the cached status from the stored premium flag,
 * requests the profile once and registers an update listener, so every profile ends up in
 * onProfileUpdated. That method runs six detectors in a fixed order, then decides whether to push
 * a new status, then checks for a renewal cancellation. The detectors share one SharedPreferences
 * file that holds per-entry snapshots of the previous profile and per-event "tracked" markers, so
 * each event fires once per marker value. Status changes are exposed as LiveData, saved through
 * SharedPreferencesManager, and sent as a local broadcast when the value flips.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.manager

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.SubscriptionExpiredParams
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.SubscriptionExpiredTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.SubscriptionRenewalCancelledParams
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.SubscriptionRenewalCancelledTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.SubscriptionRenewedParams
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.SubscriptionRenewedTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.SubscriptionStartedParams
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.SubscriptionStartedTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.TrialConvertedParams
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.TrialConvertedTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.TrialExpiredParams
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.TrialExpiredTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.TrialStartedParams
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.TrialStartedTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/**
 * Process-wide singleton, so all snapshots and the cached status are shared by every caller;
 * nothing here works until init has stored a context.
 */
object AdaptySubscriptionManager {
    /**
     * Name of the single preferences file for all snapshots and markers; each key is a prefix
     * below followed by the subscriptions map key.
     */
    private const val RENEWAL_PREFS = "adapty_renewal_tracking"
    /**
     * The will_renew, is_active and in_trial keys hold the values seen in the previous profile,
     * which is what the detectors compare against.
     */
    private const val KEY_WILL_RENEW_PREFIX = "will_renew_"
    private const val KEY_IS_ACTIVE_PREFIX = "is_active_"
    private const val KEY_IN_TRIAL_PREFIX = "in_trial_"
    /**
     * The tracked_* keys hold the last marker value (a date or transaction id) for which the
     * matching event was sent; an equal marker suppresses a repeat.
     */
    private const val KEY_TRACKED_UNSUB_PREFIX = "tracked_unsub_"
    private const val KEY_TRACKED_EXPIRED_PREFIX = "tracked_expired_"
    private const val KEY_TRACKED_TRIAL_EXPIRED_PREFIX = "tracked_trial_expired_"
    private const val KEY_TRACKED_SUB_STARTED_PREFIX = "tracked_sub_started_"
    private const val KEY_TRACKED_TRIAL_CONVERTED_PREFIX = "tracked_trial_converted_"
    private const val KEY_TRACKED_TRIAL_STARTED_PREFIX = "tracked_trial_started_"
    private const val KEY_TRACKED_RENEWED_PREFIX = "tracked_renewed_"
    /**
     * seen_sub and renewed_at are read and written only by detectSubscriptionRenewed.
     */
    private const val KEY_SEEN_SUB_PREFIX = "seen_sub_"
    private const val KEY_RENEWED_AT_PREFIX = "renewed_at_"
    /**
     * Compared by string equality with activeIntroductoryOfferType to decide whether an entry is
     * in a free trial.
     */
    private const val FREE_TRIAL_OFFER = "free_trial"

    /**
     * Stays null until init; every detector and notifySubscriptionChanged return immediately while
     * it is null.
     */
    private var appContext: Context? = null

    /**
     * Starts false and is the single in-memory source of the status; a StateFlow skips re-emitting
     * an equal value, so observers only see changes.
     */
    private val _isSubscriptionActive = MutableStateFlow(false)
    private val isSubscriptionActiveData: LiveData<Boolean> = _isSubscriptionActive.asLiveData()

    /**
     * Observers get the converted LiveData, which collects the flow while it has active observers.
     */
    fun isSubscriptionActive(): LiveData<Boolean> = isSubscriptionActiveData

    /**
     * Null before init; the safe calls below then skip reading and saving the stored premium flag.
     */
    private var sharedPreferencesManager: SharedPreferencesManager? = null

    /**
     * Must be called before profiles are processed, because it supplies both the context and the
     * persistence used by the detectors and status updates.
     */
    fun init(context: Context, sharedPreferencesManager: SharedPreferencesManager) {
        this.appContext = context.applicationContext
        this.sharedPreferencesManager = sharedPreferencesManager

        // Only raises the status: a stored false leaves the default false, and a stored true shows
        // premium before the network answer arrives.
        if (sharedPreferencesManager.readPremiumStatus()) {
            _isSubscriptionActive.value = true
        }

        // Asynchronous; on success the profile goes through the same path as listener updates, and
        // on error the cached status is left as it was.
        Adapty.getProfile { result ->
            when (result) {
                is AdaptyResult.Success -> {
                    onProfileUpdated(result.value)
                    Timber.d("Is subscription active: ${_isSubscriptionActive.value}")
                }
                is AdaptyResult.Error -> {
                    Timber.e(result.error,"Failed to get profile")
                }
            }
        }

        // The listener is set right after the request, so a profile may be processed more than
        // once; the snapshots and markers written on the first pass keep an identical profile from
        // sending events again.
        subscribeForUpdates()
    }

    private fun subscribeForUpdates() {
        Adapty.setOnProfileUpdatedListener { profile ->
            onProfileUpdated(profile)
            Timber.d("Is subscription active: ${_isSubscriptionActive.value}")
        }
    }

    /**
     * The order of the detectors matters because they share snapshot keys:
     * detectSubscriptionStarted reads is_active before detectSubscriptionExpired overwrites it,
     * detectTrialExpired is the only writer of in_trial and runs after every reader of it, and
     * detectSubscriptionRenewed runs after detectTrialConverted so a conversion marker stored in
     * the same pass suppresses a renewal. All of them run before updateSubscriptionStatus, so
     * detectSubscriptionExpired still sees the status from before this profile.
     */
    private fun onProfileUpdated(profile: AdaptyProfile) {
        detectSubscriptionStarted(profile)
        detectSubscriptionExpired(profile)
        detectTrialConverted(profile)
        detectTrialStarted(profile)
        detectTrialExpired(profile)
        detectSubscriptionRenewed(profile)

        // Authoritative when the profile says active or shows conclusive subscription
        // evidence. An inconclusive profile must not revoke local premium.
        val profileShowsActive = isSubscriptionActive(profile)
        // Example: a profile with no subscriptions and no access levels keeps local premium; one
        // with access levels that are all inactive pushes false and revokes premium; any active
        // access level pushes true.
        val shouldPushFromProfile =
            profileShowsActive || hasConclusiveSubscriptionEvidence(profile)
        if (shouldPushFromProfile) {
            updateSubscriptionStatus(profileShowsActive)
        } else {
            Timber.d(
                "Adapty profile inconclusive; keeping local premium=%s",
                sharedPreferencesManager?.readPremiumStatus(),
            )
        }
        // Runs after the status decision and touches only the will_renew snapshot and its own
        // marker, so its position does not affect the other detectors.
        detectRenewalCancelled(profile)
    }

    /**
     * Public, so code outside the profile flow can set the status too; the value is saved every
     * time, but the broadcast goes out only when it differs from the previous value.
     */
    fun updateSubscriptionStatus(isActive: Boolean) {
        val previous = _isSubscriptionActive.value
        _isSubscriptionActive.value = isActive
        sharedPreferencesManager?.savePremiumStatus(isActive)

        if (previous != isActive) notifySubscriptionChanged(isActive)
    }

    /** Current cached subscription status. */
    fun isSubscriptionActiveNow(): Boolean = _isSubscriptionActive.value

    /** A profile that carries subscription or access-level records decides the status. */
    private fun hasConclusiveSubscriptionEvidence(profile: AdaptyProfile): Boolean =
        profile.subscriptions.isNotEmpty() || profile.accessLevels.isNotEmpty()

    /**
     * Reports when auto-renew was switched off for a subscription entry, using the will_renew
     * snapshot from the previous profile.
     */
    private fun detectRenewalCancelled(profile: AdaptyProfile) {
        val context = appContext ?: return
        val prefs = context.getSharedPreferences(RENEWAL_PREFS, Context.MODE_PRIVATE)

        // Iterates each entry of profile.subscriptions; the entry key is the suffix for every
        // per-entry preference key, and an empty map does nothing.
        profile.subscriptions.forEach { (accessLevelId, subscription) ->

            val prevWillRenew = prefs.getBooleanOrNull(KEY_WILL_RENEW_PREFIX + accessLevelId)

            // update snapshot
            prefs.edit {
                // The snapshot is written before any early return, so the next profile compares
                // against this one even when no event is sent or the event is a duplicate.
                putBoolean(KEY_WILL_RENEW_PREFIX + accessLevelId, subscription.willRenew)
            }

            // Cancellation signal: auto-renew flipped from true → false.
            val cancelledByTransition = prevWillRenew == true && !subscription.willRenew

            // Secondary signal: explicit unsubscribedAt date when there is no previous snapshot.
            val prevUnsubscribedAt = prevWillRenew == null &&
                !subscription.willRenew &&
                !subscription.unsubscribedAt.isNullOrBlank()

            // Example: previous true and now false fires by transition; no previous value,
            // willRenew false and an unsubscribedAt date fires by the fallback; previous false and
            // now false fires nothing.
            if (!cancelledByTransition && !prevUnsubscribedAt) return@forEach

            // De-duplication: only fire once per unsubscribedAt value.
            val markerKey = subscription.unsubscribedAt
            // The unsubscribedAt date is the de-duplication marker; when it is blank, a transition
            // is reported without storing any marker.
            if (!markerKey.isNullOrBlank()) {
                val trackedKey = KEY_TRACKED_UNSUB_PREFIX + accessLevelId
                if (prefs.getString(trackedKey, null) == markerKey) return@forEach
                prefs.edit { putString(trackedKey, markerKey) }
            } else if (!cancelledByTransition) {
                return@forEach
            }

            // Splits vendorProductId into product and base plan ids, as shown in
            // splitVendorProductId.
            val (productId, planId) = splitVendorProductId(subscription.vendorProductId)

            // The purchaseDate field carries the unsubscribedAt marker, not the original purchase
            // date, which goes into originalPurchaseDate.
            SubscriptionRenewalCancelledTracker.track(
                SubscriptionRenewalCancelledParams(
                    developerId = profile.customerUserId,
                    productId = productId,
                    quantity = 1,
                    basePlanId = planId,
                    store = subscription.store,
                    environment = if (subscription.isSandbox) "Sandbox" else "Production",
                    purchaseDate = markerKey,
                    vendorProductId = subscription.vendorProductId,
                    transactionId = subscription.vendorTransactionId,
                    originalTransactionId = subscription.vendorOriginalTransactionId,
                    profileId = profile.profileId,
                    originalPurchaseDate = subscription.activatedAt,
                    subscriptionExpiresAt = subscription.expiresAt,
                ),
            )

            Timber.d(
                "subscription_renewal_cancelled tracked for %s (willRenew=%s)",
                subscription.vendorProductId,
                subscription.willRenew,
            )
        }
    }

    /**
     * Reports a paid subscription ending, using the is_active snapshot and, on first sight, the
     * locally known premium status.
     */
    private fun detectSubscriptionExpired(profile: AdaptyProfile) {
        val context = appContext ?: return
        val prefs = context.getSharedPreferences(RENEWAL_PREFS, Context.MODE_PRIVATE)
        // Read before onProfileUpdated calls updateSubscriptionStatus, so it reflects premium as
        // it was before this profile.
        val premiumWasActiveBeforeProfileUpdate =
            _isSubscriptionActive.value || sharedPreferencesManager?.readPremiumStatus() == true
        // Profile-wide: true if any access level is active, independent of the entry being
        // checked.
        val profilePremiumActive = isSubscriptionActive(profile)

        profile.subscriptions.forEach { (accessLevelId, subscription) ->

            val prevIsActive = prefs.getBooleanOrNull(KEY_IS_ACTIVE_PREFIX + accessLevelId)
            // Only read here; detectTrialExpired writes it later in the same pass, so it still
            // holds the trial state from the previous profile.
            val prevInTrial = prefs.getBooleanOrNull(KEY_IN_TRIAL_PREFIX + accessLevelId)

            // update snapshot
            prefs.edit {
                // Written before any early return so the next profile always compares against this
                // one.
                putBoolean(KEY_IS_ACTIVE_PREFIX + accessLevelId, subscription.isActive)
            }

            // Primary signal: was active, now inactive
            val expiredByTransition = prevIsActive == true && !subscription.isActive

            // Fallback for a first snapshot: no previous value, subscription is off, premium was
            // active locally but the profile says inactive, and expiresAt is set.
            val endSignalWithoutOn =
                prevIsActive == null &&
                    !subscription.isActive &&
                    !profilePremiumActive &&
                    !subscription.expiresAt.isNullOrBlank() &&
                    premiumWasActiveBeforeProfileUpdate

            // Trial endings are reported as trial_expired instead
            if ((!expiredByTransition && !endSignalWithoutOn) || prevInTrial == true) return@forEach

            // expiresAt is the de-duplication marker; example: a stored "tracked_expired_" value
            // equal to the current expiresAt skips the event, a new expiresAt fires once and
            // replaces it.
            val markerKey = subscription.expiresAt
            if (!markerKey.isNullOrBlank()) {
                val trackedKey = KEY_TRACKED_EXPIRED_PREFIX + accessLevelId
                if (prefs.getString(trackedKey, null) == markerKey) return@forEach
                prefs.edit { putString(trackedKey, markerKey) }
            } else if (!expiredByTransition) {
                return@forEach
            }

            val (productId, planId) = splitVendorProductId(subscription.vendorProductId)

            // cancellationReason comes straight from the subscription entry, and expiresAt fills
            // both purchaseDate and subscriptionExpiresAt.
            SubscriptionExpiredTracker.track(
                SubscriptionExpiredParams(
                    developerId = profile.customerUserId,
                    productId = productId,
                    quantity = 1,
                    basePlanId = planId,
                    store = subscription.store,
                    environment = if (subscription.isSandbox) "Sandbox" else "Production",
                    purchaseDate = markerKey,
                    vendorProductId = subscription.vendorProductId,
                    transactionId = subscription.vendorTransactionId,
                    originalTransactionId = subscription.vendorOriginalTransactionId,
                    profileId = profile.profileId,
                    originalPurchaseDate = subscription.activatedAt,
                    cancellationReason = subscription.cancellationReason,
                    subscriptionExpiresAt = markerKey,
                ),
            )

            Timber.d(
                "subscription_expired tracked for %s (expiresAt=%s)",
                subscription.vendorProductId,
                markerKey,
            )
        }
    }

    /**
     * Reports a renewal when an entry's renewedAt changes between profiles after the entry has
     * been seen at least once.
     */
    private fun detectSubscriptionRenewed(profile: AdaptyProfile) {
        val context = appContext ?: return
        val prefs = context.getSharedPreferences(RENEWAL_PREFS, Context.MODE_PRIVATE)

        profile.subscriptions.forEach { (accessLevelId, subscription) ->

            val seenKey = KEY_SEEN_SUB_PREFIX + accessLevelId
            val renewedAtKey = KEY_RENEWED_AT_PREFIX + accessLevelId
            // The seen flag separates an entry's first appearance, which only records snapshots,
            // from later profiles.
            val alreadySeen = prefs.getBoolean(seenKey, false)
            // Null means no renewedAt was recorded last time, which the initial-purchase check
            // below relies on.
            val prevRenewedAt =
                if (prefs.contains(renewedAtKey)) prefs.getString(renewedAtKey, null) else null

            val currentRenewedAt = subscription.renewedAt

            // always update snapshots
            prefs.edit {
                // Snapshots are written before any early return; a null renewedAt removes the key
                // so a later value shows up as a change from null.
                putBoolean(seenKey, true)
                if (currentRenewedAt != null) putString(renewedAtKey, currentRenewedAt)
                else remove(renewedAtKey)
            }

            // only first snapshot initializes, no event
            if (!alreadySeen) return@forEach

            // Renewal happened only when renewedAt changed
            if (currentRenewedAt.isNullOrBlank()) return@forEach
            // Example: previous "T1" and current "T2" counts as a renewal; equal values do not.
            if (prevRenewedAt == currentRenewedAt) return@forEach

            // No previous renewedAt and renewedAt equals activatedAt: initial purchase, not a renewal
            if (prevRenewedAt == null && currentRenewedAt == subscription.activatedAt) return@forEach

            // A trial conversion already tracked with this marker is not a renewal.
            val alreadyTrialConvertedForMarker =
                prefs.getString(KEY_TRACKED_TRIAL_CONVERTED_PREFIX + accessLevelId, null) ==
                    currentRenewedAt
            // detectTrialConverted runs earlier in the same pass and stores renewedAt as its
            // marker when it is present, so a conversion is not also reported as a renewal.
            if (alreadyTrialConvertedForMarker) return@forEach

            // de-dup by the renewed marker itself
            val trackedKey = KEY_TRACKED_RENEWED_PREFIX + accessLevelId
            if (prefs.getString(trackedKey, null) == currentRenewedAt) return@forEach
            // The marker is stored before the event is sent, so a repeated identical profile
            // cannot send it again.
            prefs.edit { putString(trackedKey, currentRenewedAt) }

            val (productId, planId) = splitVendorProductId(subscription.vendorProductId)

            // renewedAt goes into purchaseDate and activatedAt into originalPurchaseDate.
            SubscriptionRenewedTracker.track(
                SubscriptionRenewedParams(
                    developerId = profile.customerUserId,
                    productId = productId,
                    quantity = 1,
                    basePlanId = planId,
                    store = subscription.store,
                    environment = if (subscription.isSandbox) "Sandbox" else "Production",
                    purchaseDate = currentRenewedAt,
                    vendorProductId = subscription.vendorProductId,
                    transactionId = subscription.vendorTransactionId,
                    originalTransactionId = subscription.vendorOriginalTransactionId,
                    profileId = profile.profileId,
                    originalPurchaseDate = subscription.activatedAt,
                    subscriptionExpiresAt = subscription.expiresAt,
                ),
            )

            Timber.d(
                "subscription_renewed tracked for %s (renewedAt=%s)",
                subscription.vendorProductId,
                currentRenewedAt,
            )
        }
    }

    /**
     * Reports a free trial that ended without turning into an active subscription; this is the
     * only writer of the in_trial snapshot, and it runs after every detector that reads it.
     */
    private fun detectTrialExpired(profile: AdaptyProfile) {
        val context = appContext ?: return
        val prefs = context.getSharedPreferences(RENEWAL_PREFS, Context.MODE_PRIVATE)

        profile.subscriptions.forEach { (accessLevelId, subscription) ->
            val prevInTrial = prefs.getBooleanOrNull(KEY_IN_TRIAL_PREFIX + accessLevelId)
            // An entry counts as in trial only while its active introductory offer type equals
            // FREE_TRIAL_OFFER.
            val isInTrial = subscription.activeIntroductoryOfferType == FREE_TRIAL_OFFER

            // update snapshot
            prefs.edit {
                putBoolean(KEY_IN_TRIAL_PREFIX + accessLevelId, isInTrial)
            }

            // Trial expired only when it was trial before and now it isn't, and it's not active
            val expiredByTransition = prevInTrial == true && !isInTrial && !subscription.isActive

            // Example: previously in trial, now no trial offer and inactive fires; previously in
            // trial and now active is left to the conversion detectors.
            if (!expiredByTransition) return@forEach

            // De-dup: only fire once per expiresAt (if available)
            val markerKey = subscription.expiresAt
            // With a blank expiresAt there is no de-duplication, but the snapshot is already
            // false, so the transition cannot recur until a new trial is recorded.
            if (!markerKey.isNullOrBlank()) {
                val trackedKey = KEY_TRACKED_TRIAL_EXPIRED_PREFIX + accessLevelId
                if (prefs.getString(trackedKey, null) == markerKey) return@forEach
                prefs.edit { putString(trackedKey, markerKey) }
            }

            val (productId, planId) = splitVendorProductId(subscription.vendorProductId)

            // expiresAt fills both purchaseDate and subscriptionExpiresAt, as in
            // detectSubscriptionExpired.
            TrialExpiredTracker.track(
                TrialExpiredParams(
                    developerId = profile.customerUserId,
                    productId = productId,
                    quantity = 1,
                    basePlanId = planId,
                    store = subscription.store,
                    environment = if (subscription.isSandbox) "Sandbox" else "Production",
                    purchaseDate = markerKey,
                    vendorProductId = subscription.vendorProductId,
                    transactionId = subscription.vendorTransactionId,
                    originalTransactionId = subscription.vendorOriginalTransactionId,
                    profileId = profile.profileId,
                    originalPurchaseDate = subscription.activatedAt,
                    cancellationReason = subscription.cancellationReason,
                    subscriptionExpiresAt = markerKey,
                ),
            )

            Timber.d(
                "trial_expired tracked for %s (expiresAt=%s)",
                subscription.vendorProductId,
                markerKey,
            )
        }
    }

    /**
     * Reports a trial that turned into an active paid subscription; it reads the in_trial snapshot
     * but never writes it, relying on detectTrialExpired to update it later in the pass.
     */
    private fun detectTrialConverted(profile: AdaptyProfile) {
        val context = appContext ?: return
        val prefs = context.getSharedPreferences(RENEWAL_PREFS, Context.MODE_PRIVATE)

        profile.subscriptions.forEach { (accessLevelId, subscription) ->

            val prevInTrial = prefs.getBooleanOrNull(KEY_IN_TRIAL_PREFIX + accessLevelId)
            // Same trial test as the other detectors, so the in_trial snapshot and this check stay
            // consistent.
            val isInTrial = subscription.activeIntroductoryOfferType == FREE_TRIAL_OFFER

            // Only fire when it was trial before and now it's active AND no longer trial
            val converted = prevInTrial == true && !isInTrial && subscription.isActive
            // detectSubscriptionStarted applies the same condition, so a conversion also produces
            // a subscription_started event with the TRIAL_CONVERTED flow.
            if (!converted) return@forEach

            // Marker falls back to vendorTransactionId, then expiresAt
            val markerKey =
                subscription.renewedAt
                    ?: subscription.vendorTransactionId
                    ?: subscription.expiresAt
            // When renewedAt, vendorTransactionId and expiresAt are all null, nothing is sent, and
            // because detectTrialExpired then records the trial as over, the conversion is not
            // retried.
            if (markerKey == null) return@forEach

            // De-dup: only once per marker
            val trackedKey = KEY_TRACKED_TRIAL_CONVERTED_PREFIX + accessLevelId
            if (prefs.getString(trackedKey, null) == markerKey) return@forEach
            // Storing renewedAt here lets detectSubscriptionRenewed recognise and skip the same
            // marker later in this pass.
            prefs.edit { putString(trackedKey, markerKey) }

            val (productId, planId) = splitVendorProductId(subscription.vendorProductId)

            // purchaseDate prefers renewedAt and falls back to activatedAt.
            TrialConvertedTracker.track(
                TrialConvertedParams(
                    developerId = profile.customerUserId,
                    productId = productId,
                    quantity = 1,
                    basePlanId = planId,
                    store = subscription.store,
                    environment = if (subscription.isSandbox) "Sandbox" else "Production",
                    purchaseDate = subscription.renewedAt ?: subscription.activatedAt,
                    vendorProductId = subscription.vendorProductId,
                    transactionId = subscription.vendorTransactionId,
                    originalTransactionId = subscription.vendorOriginalTransactionId,
                    profileId = profile.profileId,
                    originalPurchaseDate = subscription.activatedAt,
                    subscriptionExpiresAt = subscription.expiresAt,
                ),
            )

            Timber.d(
                "trial_converted tracked for %s (marker=%s)",
                subscription.vendorProductId,
                markerKey,
            )
        }
    }

    /**
     * Reports a free trial that is active now and was not recorded as a trial in the previous
     * profile, including on first sight when no snapshot exists.
     */
    private fun detectTrialStarted(profile: AdaptyProfile) {
        val context = appContext ?: return
        val prefs = context.getSharedPreferences(RENEWAL_PREFS, Context.MODE_PRIVATE)

        profile.subscriptions.forEach { (accessLevelId, subscription) ->
            val prevInTrial = prefs.getBooleanOrNull(KEY_IN_TRIAL_PREFIX + accessLevelId)

            // Free trial offer is active now and was not recorded as trial before
            val started = subscription.activeIntroductoryOfferType == FREE_TRIAL_OFFER &&
                subscription.isActive && prevInTrial != true
            // prevInTrial != true also covers a missing snapshot, so a trial already running when
            // the first profile arrives is reported, once per marker.
            if (!started) return@forEach

            // Marker: activatedAt, falling back to vendorTransactionId, then expiresAt
            val markerKey =
                subscription.activatedAt.takeIf { it.isNotBlank() }
                    ?: subscription.vendorTransactionId
                    ?: subscription.expiresAt
                    ?: return@forEach

            // De-dup: only once per marker
            val trackedKey = KEY_TRACKED_TRIAL_STARTED_PREFIX + accessLevelId
            // The marker is a non-blank activatedAt, else vendorTransactionId, else expiresAt;
            // with none of them the entry is skipped.
            if (prefs.getString(trackedKey, null) == markerKey) return@forEach
            prefs.edit { putString(trackedKey, markerKey) }

            val (productId, planId) = splitVendorProductId(subscription.vendorProductId)

            // Both purchaseDate and originalPurchaseDate are the activatedAt value.
            TrialStartedTracker.track(
                TrialStartedParams(
                    developerId = profile.customerUserId,
                    productId = productId,
                    quantity = 1,
                    basePlanId = planId,
                    store = subscription.store,
                    environment = if (subscription.isSandbox) "Sandbox" else "Production",
                    purchaseDate = subscription.activatedAt,
                    vendorProductId = subscription.vendorProductId,
                    transactionId = subscription.vendorTransactionId,
                    originalTransactionId = subscription.vendorOriginalTransactionId,
                    profileId = profile.profileId,
                    originalPurchaseDate = subscription.activatedAt,
                    subscriptionExpiresAt = subscription.expiresAt,
                ),
            )

            Timber.d("trial_started/start_trial tracked for %s", subscription.vendorProductId)
        }
    }

    /**
     * Reports a subscription becoming active either after a trial or directly, tagging the event
     * with the flow that led to it.
     */
    private fun detectSubscriptionStarted(profile: AdaptyProfile) {
        val context = appContext ?: return
        val prefs = context.getSharedPreferences(RENEWAL_PREFS, Context.MODE_PRIVATE)

        profile.subscriptions.forEach { (accessLevelId, subscription) ->
            val prevIsActive = prefs.getBooleanOrNull(KEY_IS_ACTIVE_PREFIX + accessLevelId)
            // Both snapshots are read before detectSubscriptionExpired and detectTrialExpired
            // overwrite them later in the pass.
            val prevInTrial = prefs.getBooleanOrNull(KEY_IN_TRIAL_PREFIX + accessLevelId)
            val isTrialOfferActive = subscription.activeIntroductoryOfferType == FREE_TRIAL_OFFER

            // Paid after trial should be reported as trial conversion.
            val shouldTrackTrialConversion =
                prevInTrial == true && !isTrialOfferActive && subscription.isActive

            // Example: previous trial true, now active without a trial offer gives
            // TRIAL_CONVERTED; previous active false or missing, now active, no trial offer and no
            // previous trial gives DIRECT; an active trial gives nothing.
            val shouldTrackStart =
                when {
                    shouldTrackTrialConversion -> true
                    // Direct start/resubscribe transition (inactive -> active), outside trial flow.
                    prevIsActive != true && subscription.isActive &&
                        !isTrialOfferActive && prevInTrial != true -> true
                    else -> false
                }

            // A missing is_active snapshot counts as not active, so an entry already active on
            // first sight is reported once as DIRECT.
            if (!shouldTrackStart) return@forEach

            // De-dup: only once per marker per access level.
            val markerKey =
                subscription.vendorTransactionId
                    ?: subscription.renewedAt
                    ?: subscription.activatedAt
            // The marker prefers vendorTransactionId, then renewedAt, then activatedAt, so it
            // always has a value.
            val trackedKey = KEY_TRACKED_SUB_STARTED_PREFIX + accessLevelId
            // Example: a resubscription with a new transaction id has a new marker and fires; the
            // same transaction id seen again is skipped.
            if (prefs.getString(trackedKey, null) == markerKey) return@forEach
            prefs.edit { putString(trackedKey, markerKey) }

            val (productId, planId) = splitVendorProductId(subscription.vendorProductId)
            // The flow value only distinguishes the conversion case from a direct start; both
            // share the same marker key.
            val purchaseFlow =
                if (shouldTrackTrialConversion) {
                    SubscriptionStartedParams.PurchaseFlow.TRIAL_CONVERTED
                } else {
                    SubscriptionStartedParams.PurchaseFlow.DIRECT
                }

            // Unlike the other trackers, this one also receives the application context.
            SubscriptionStartedTracker.track(
                context,
                SubscriptionStartedParams(
                    developerId = profile.customerUserId,
                    productId = productId,
                    quantity = 1,
                    basePlanId = planId,
                    store = subscription.store,
                    environment = if (subscription.isSandbox) "Sandbox" else "Production",
                    purchaseDate = subscription.renewedAt ?: subscription.activatedAt,
                    vendorProductId = subscription.vendorProductId,
                    transactionId = subscription.vendorTransactionId,
                    originalTransactionId = subscription.vendorOriginalTransactionId,
                    profileId = profile.profileId,
                    originalPurchaseDate = subscription.activatedAt,
                    subscriptionExpiresAt = subscription.expiresAt,
                    purchaseFlow = purchaseFlow,
                ),
            )

            Timber.d(
                "subscription_started tracked for %s (flow=%s)",
                subscription.vendorProductId,
                purchaseFlow.value,
            )
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it inside this process
     * get the action and the boolean extra.
     */
    private fun notifySubscriptionChanged(isActive: Boolean) {
        val context = appContext ?: return
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        val intent = Intent("subscription_status_changed")
        intent.putExtra("extra_is_subscription_active", isActive)
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Separates a missing key (null) from a stored false; the default passed to getBoolean is
     * never used because the key is known to exist.
     */
    private fun SharedPreferences.getBooleanOrNull(key: String): Boolean? =
        if (contains(key)) getBoolean(key, false) else null

    /**
     * Splits at the first colon only: "premium:monthly" gives ("premium", "monthly"), "a:b:c"
     * gives ("a", "b:c"), and "premium" gives ("premium", null).
     */
    private fun splitVendorProductId(vendorProductId: String): Pair<String?, String?> {
        val parts = vendorProductId.split(':', limit = 2)
        return if (parts.size == 2) parts[0] to parts[1] else vendorProductId to null
    }
}

/** Active when any access level of the profile is active. */
fun isSubscriptionActive(profile: AdaptyProfile): Boolean = profile.accessLevels.values.any { it.isActive }
