/*
 * Bundles many unrelated behaviours into one holder that can also act as an OkHttp Callback. Each
 * constructor sets a numeric kind and fills the three untyped slots, and each method casts those
 * slots to the types its kind stored there, so a method must only be called on a holder of the
 * matching kind. The store paths chain holders. A kind-8 holder builds catalog and detail requests
 * and checks what the server sends. A holder of another kind validates queries, checks the kind-8
 * results and writes the catalog cache, and a kind-11 holder pages through that catalog, looks up
 * installed packages and asks for updates. Other kinds hold per-thread values, locale caches,
 * dispatch queues, lifecycle events, canvas parameters, listener maps and an emoji segmenter.
 */
package app.background

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.view.View
import androidx.collection.MutableScatterMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.v0_2
import app.analytics.Analytics
import app.auth.Authorization
import app.cache.RequestCache
import app.config.ClientDefaults
import app.connectivity.ChangeSet
import app.connectivity.ConnectivityCallback
import app.dispatch.Dispatcher
import app.dispatch.UpdateTransform
import app.draw.CanvasScope
import app.emoji.DefaultGlyphChecker
import app.emoji.EmojiCallback
import app.emoji.EmojiMetadata
import app.emoji.EmojiStateMachine
import app.emoji.ExclusionCallback
import app.graphics.DrawCanvas
import app.host.HostController
import app.http.ApiErrors
import app.http.ApiException
import app.http.CachePolicy
import app.http.NetworkException
import app.http.RequestMethod
import app.interceptor.AuthInterceptor
import app.layout.DispatchTarget
import app.dispatch.ResumableTask
import app.locale.AppLocale
import app.locale.AppLocaleList
import app.net.ApiClient
import app.net.ServiceLookup
import app.regex.GroupValues
import app.runtime.StateScope
import app.runtime.ValueState
import app.snapshot.MainThread
import app.snapshot.SnapshotCounter
import app.snapshot.ThreadIds
import app.snapshot.ThreadMap
import app.store.api.ApiRequest
import app.store.api.CatalogCacheRead
import app.store.api.CatalogCacheWrite
import app.store.api.CatalogClock
import app.store.api.EnabledUpdate
import app.store.api.ResponseValidators
import app.store.api.ScreenshotOrder
import app.store.api.StoreRepository
import app.store.api.StoreSettings
import app.store.dto.CatalogFilterDto
import app.store.dto.ListStoreAppsRequest
import app.store.dto.StoreAppPageDto
import app.store.dto.StoreDetailDto
import app.store.dto.StoreDetailRequest
import app.store.error.ErrorCode
import app.store.error.ResultUtilsError
import app.store.mapping.toDto
import app.store.mapping.toModel
import app.store.model.CatalogQuery
import app.store.model.InstallStatus
import app.store.model.InstalledAppUpdate
import app.store.model.PackageLookup
import app.store.model.StoreCatalog
import app.store.model.StoreDetail
import app.store.model.StoreDevice
import app.store.model.StoreScreenshot
import app.store.model.UpdateCheck
import app.store.model.UpdateQuery
import app.store.model.UpdateResult
import app.store.model.UpdateState
import app.sync.SyncLock
import app.text.TypefaceState
import app.unit.Density
import app.unit.LayoutDirection
import app.work.WorkScheduler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher
import kotlin.coroutines.resume

/** Shared holder; what [first], [second] and [third] hold depends on [kind]. */
class StoreCatalogHandler(
    var first: Any?, var second: Any?, var third: Any?, val kind: Int
) : Callback {

    /**
     * Query rules shared by fetchCatalog and the validating branch of fetchStoreCatalog; require
     * throws IllegalArgumentException, so an invalid query never reaches the cache or the network.
     */
    companion object {
        @JvmStatic
        fun validateRequest(query: CatalogQuery): CatalogQuery {
            val trimmed = query.query.trim()
            // The limit counts code points, not chars, after trimming: 60 characters outside the
            // Basic Multilingual Plane take 120 chars but still pass, and surrounding whitespace
            // never counts.
            require(trimmed.codePointCount(0, trimmed.length) <= 60)
            val page = query.page
            require(page > 0 && query.pageSize in 1..100)
            // Only page 1 may omit the revision; page 2 with a null or blank expectedRevision is
            // rejected, which ties every later page to the revision an earlier page returned.
            if (page != 1) require(!query.expectedRevision.isNullOrBlank())
            // Only the query text changes, so page, pageSize and revision in the copy equal the
            // caller's.
            return query.copy(query = trimmed)
        }
    }

    /**
     * Default-kind holder: first is the listener map, second the key and third the listener to
     * drop, so the holder itself serves as a removal handle.
     */
    @Suppress("UNCHECKED_CAST")
    fun removeListener() {
        val map = first as MutableScatterMap<String, MutableList<() -> Any?>>
        val key = second as String
        // The list goes back into the map only while it still has listeners, so an emptied key
        // disappears; remove drops only the first equal entry, so a listener added twice stays
        // once.
        val list = map.remove(key)
        list?.remove(third as () -> Any?)
        if (list != null && !list.isEmpty()) map[key] = list
    }

    /**
     * Kind-15 holder with three Dispatchers. Target 0 queues into the first and third, target 1
     * into the second and third; targets 2 and 3 send a node with a key only to the third and a
     * keyless node to the first or second respectively.
     */
    fun dispatch(node: ResumableTask, target: DispatchTarget) {
        val firstSet = first as Dispatcher
        val secondSet = second as Dispatcher
        val thirdSet = third as Dispatcher
        when (target.ordinal) {
            0 -> {
                firstSet.addNode(node); thirdSet.addNode(node)
            }

            1 -> {
                secondSet.addNode(node); thirdSet.addNode(node)
            }

            2 -> if (node.key != null) thirdSet.addNode(node) else firstSet.addNode(node)
            3 -> if (node.key != null) thirdSet.addNode(node) else secondSet.addNode(node)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * First holds the suspended continuation, second the ApiRequest giving the serializer and
     * path, third the ApiClient that parses the body.
     */
    override fun onResponse(call: Call, response: Response) {
        val request = second as ApiRequest
        @Suppress("UNCHECKED_CAST")
        val continuation = first as CancellableContinuation<Any?>
        // ApiException and NetworkException reach the caller unchanged; any other failure, such as
        // a parse error, is wrapped in a NetworkException carrying the request path.
        try {
            val client = third as ApiClient
            // use closes the response whether parsing succeeds or throws.
            response.use {
                val result = ApiClient.parseResponse(client, it, request.responseSerializer, request.path)
                // A continuation that is no longer active is not resumed.
                if (continuation.isActive) continuation.resume(result)
            }
        } catch (e: ApiException) {
            ApiErrors.resumeWithError(continuation, e)
        } catch (e: NetworkException) {
            ApiErrors.resumeWithError(continuation, e)
        } catch (e: Exception) {
            ApiErrors.resumeWithError(continuation, NetworkException(cause = e, path = request.path))
        }
    }

    /**
     * A failure before any response arrives is reported as a NetworkException tagged with the
     * request path.
     */
    override fun onFailure(call: Call, e: IOException) {
        @Suppress("UNCHECKED_CAST")
        ApiErrors.resumeWithError(
            first as CancellableContinuation<Any?>,
            NetworkException(cause = e, path = (second as ApiRequest).path)
        )
    }

    /**
     * Validation runs before switching to the client's dispatcher, so a bad query throws on the
     * caller's thread and no cache read starts.
     */
    suspend fun fetchCatalog(query: CatalogQuery): Any? {
        val cache = second as ApiClient
        val validated = validateRequest(query)
        return withContext(cache.dispatcher, CatalogCacheRead(cache, validated, null))
    }

    /**
     * Kind-11 holder: first fetches catalog pages, second looks up installed packages, third
     * checks updates. The result lists catalog apps the lookup returned, the count of UNKNOWN
     * lookups and the count of installed packages whose update check failed.
     */
    suspend fun syncCatalog(device: StoreDevice): UpdateResult {
        val catalogs = first as StoreCatalogHandler
        var catalog = catalogs.fetchStoreCatalog(CatalogQuery(device = device))
        val apps = catalog.apps.toMutableList()
        // Each later page passes the previous page's revision, so the validating fetch rejects a
        // catalog that changed mid-sync; the duplicate check below also ends the loop if the
        // server keeps reporting hasMore with repeated pages.
        while (catalog.hasMore) {
            catalog = catalogs.fetchStoreCatalog(
                CatalogQuery(device = device, page = catalog.page + 1, expectedRevision = catalog.revision)
            )
            val pageApps = catalog.apps
            // Every further page must add apps that were not seen before.
            if (pageApps.isEmpty() || pageApps.any { app -> apps.any { it.packageName == app.packageName } }) {
                throw ResultUtilsError(ErrorCode.INVALID_RESPONSE)
            }
            apps.addAll(pageApps)
        }
        // The lookup covers apps from all pages at once, each with its certificate digest.
        val installed = (second as ApiClient).lookupPackages(
            apps.map { PackageLookup(it.packageName, it.certificateDigest) }
        )
        val updates = LinkedHashMap<String, UpdateCheck>()
        var failed = 0
        // Only INSTALLED packages are checked, in chunks of 100, all against the last page's
        // revision: 250 installed packages give requests of 100, 100 and 50.
        for (chunk in installed.filter { it.status == InstallStatus.INSTALLED }.chunked(100)) {
            try {
                val checks = (third as StoreRepository).checkUpdates(UpdateQuery(device, catalog.revision, chunk))
                for (check in checks) {
                    // An available update without its app data invalidates the whole chunk; the
                    // throw is caught below and counted like any other chunk failure.
                    if (check.state == UpdateState.UPDATE_AVAILABLE && check.availableApp == null) {
                        throw ResultUtilsError(ErrorCode.INVALID_RESPONSE)
                    }
                }
                updates.putAll(checks.associateBy { it.packageName })
            } catch (e: ResultUtilsError) {
                // A changed revision aborts the sync; any other error adds the chunk's size to
                // failed and moves on, so a failing second chunk of 100 leaves failed at 100.
                if (e.code == ErrorCode.REVISION_CHANGED) throw e
                failed += chunk.size
            }
        }
        val byPackage = installed.associateBy { it.packageName }
        // Catalog order is kept and apps missing from the lookup are dropped; an app without a
        // check keeps its catalog entry and a null state, and one with a check uses its
        // availableApp when present.
        val results = apps.mapNotNull { app ->
            val snapshot = byPackage[app.packageName] ?: return@mapNotNull null
            val check = updates[app.packageName]
            InstalledAppUpdate(check?.availableApp ?: app, snapshot, check?.state)
        }
        return UpdateResult(results, installed.count { it.status == InstallStatus.UNKNOWN }, failed)
    }

    /**
     * Kind-15 holder: true only for a node with a key that is still queued in the first or second
     * Dispatcher; the third is not consulted, and a keyless node is never pending.
     */
    fun isPending(node: ResumableTask): Boolean {
        val noKey = node.key == null
        val contained = (first as Dispatcher).nodes.contains(node) || (second as Dispatcher).nodes.contains(node)
        return !noKey && contained
    }

    /**
     * Any kind but 8: first is a kind-8 holder. Blank names are rejected before any request, and a
     * detail whose package differs from the one asked for is INVALID_RESPONSE.
     */
    suspend fun fetchAppDetail(packageName: String, device: StoreDevice): StoreDetail {
        if (kind != 8) {
            require(!packageName.isBlank())
            val detail = (first as StoreCatalogHandler).fetchAppDetail(packageName, device)
            if (detail.app.packageName != packageName) throw ResultUtilsError(ErrorCode.INVALID_RESPONSE)
            return detail
        }
        // Kind 8: first is a holder whose own first slot is the ApiClient supplying the Json, and
        // second executes the request.
        val api = first as StoreCatalogHandler
        val deviceDto = device.toDto()
        val request = StoreDetailRequest(packageName, deviceDto)
        val client = api.first as ApiClient
        val requestSerializer = StoreDetailRequest.serializer()
        val responseSerializer = StoreDetailDto.serializer()
        // The body is the request serialized with the client's Json and encoded as UTF-8; a new
        // random request id is made on every call.
        val body = client.json.encodeToString(requestSerializer, request).toByteArray(Charsets.UTF_8)
        val requestId = UUID.randomUUID().toString()
        val apiRequest = ApiRequest(
            "/api/v1/store-apps/detail", body, responseSerializer, RequestMethod.QUERY, CachePolicy.NEVER, requestId
        )
        val dto = (second as Dispatcher).execute(apiRequest) as StoreDetailDto
        val screenshots = dto.screenshots
        // Checks made before mapping: summary and description at most 4000 chars each, at most 8
        // screenshots with distinct ids, each id matching ID_REGEX, a valid URL, positive width
        // and height and a caption of at most 200 chars.
        ResponseValidators.ensureApp(dto.app)
        ResponseValidators.ensure(dto.summary.length <= 4000 && dto.description.length <= 4000)
        ResponseValidators.ensure(screenshots.size <= 8)
        ResponseValidators.ensure(screenshots.map { it.id }.toSet().size == screenshots.size)
        for (screenshot in screenshots) {
            ResponseValidators.ensure(ResponseValidators.ID_REGEX.matches(screenshot.id))
            ResponseValidators.ensureUrl(screenshot.url)
            ResponseValidators.ensure(
                screenshot.width > 0 && screenshot.height > 0 && screenshot.caption.length <= 200
            )
        }
        ResponseValidators.ensureRevision(dto.revision)
        ResponseValidators.ensure(dto.updatedAt >= 0L)
        val app = dto.app.toModel()
        // Screenshots are reordered by ScreenshotOrder(0) instead of keeping server order.
        val shots = screenshots.sortedWith(ScreenshotOrder(0)).map {
            StoreScreenshot(it.id, it.url, it.width, it.height, it.caption)
        }
        return StoreDetail(app, dto.summary, dto.description, shots, dto.revision)
    }

    /** Returns the value stored for the current thread. */
    fun getCachedValue(): Any? {
        // Kind-12 holder: the main thread's value lives in third with no locking; other threads
        // read the current ThreadMap without the lock putCached takes, and a thread that never
        // stored gets null.
        val threadId = ThreadIds.current()
        if (threadId == MainThread.id) return third
        @Suppress("UNCHECKED_CAST")
        val map = (first as AtomicReference<ThreadMap>).get()
        val index = map.find(threadId)
        if (index >= 0) return map.values[index]
        return null
    }

    /**
     * Kind-18 holder: every canvas getter and setter goes through the params object of the
     * CanvasScope in third.
     */
    fun getConfig(): DrawCanvas = (third as CanvasScope).params.canvas

    /**
     * Kind-3 holder: third is the lock, first the platform LocaleList last converted and second
     * the converted list.
     */
    fun getLocales(): AppLocaleList {
        val platformLocales = LocaleList.getDefault()
        synchronized(third as SyncLock) {
            val cached = second as AppLocaleList?
            if (cached == null || platformLocales !== first) {
                val size = platformLocales.size()
                val locales = ArrayList<AppLocale>(size)
                for (i in 0 until size) locales.add(AppLocale(platformLocales.get(i)))
                val result = AppLocaleList(locales)
                first = platformLocales
                second = result
                return result
            }
            return cached
        }
    }

    fun getEntries(): List<String> {
        // Kind-14 holder: the group view is created on the first call and the same object is
        // returned afterwards.
        if (third == null) third = GroupValues(this)
        return third as GroupValues
    }

    fun currentMatchRange(): IntRange {
        val matcher = first as Matcher
        // Matcher's end is exclusive, so a match from 3 to 7 gives 3..6 and an empty match at 5
        // gives an empty range.
        return matcher.start() until matcher.end()
    }

    fun getTimestamp(): Long = (third as CanvasScope).params.size

    /**
     * Kind-4 holder. The two low flag bits cache the answer: 0 means unchecked, 2 means the paint
     * has a glyph, 1 means it lacks one, so the paint is asked once per metadata item. The bit
     * with value 4 is kept and the rest cleared.
     */
    fun checkGlyph(sequence: CharSequence, start: Int, end: Int, metadata: EmojiMetadata): Boolean {
        if ((metadata.flags and 3) == 0) {
            val checker = third as DefaultGlyphChecker
            val item = metadata.metadataItem()
            val offset = item.offset(8)
            if (offset != 0) item.buffer.getShort(offset + item.position)
            // The shared builder slot is filled once, then cleared and reused for each check.
            val builders = DefaultGlyphChecker.STRING_BUILDER
            if (builders.get() == null) builders.set(StringBuilder())
            val builder = builders.get() as StringBuilder
            builder.setLength(0)
            // Only chars in [start, end) are copied; start 2 and end 4 copy chars 2 and 3.
            for (index in start until end) builder.append(sequence[index])
            val hasGlyph = checker.paint.hasGlyph(builder.toString())
            val kept = metadata.flags and 4
            metadata.flags = if (hasGlyph) kept or 2 else kept or 1
        }
        return (metadata.flags and 3) == 2
    }

    /**
     * Kind-15 holder: true while any of the three Dispatchers still holds a node.
     */
    fun hasPending(): Boolean {
        return !((first as Dispatcher).nodes.isEmpty() && (third as Dispatcher).nodes.isEmpty()
                && (second as Dispatcher).nodes.isEmpty())
    }

    fun isEnabled(): Boolean {
        // Kind-6 holder in a chain: first is the TypefaceState, second the resolved value captured
        // at construction. While the current value is still that object, the answer comes from the
        // next holder and the chain's end gives false; once it has changed, the answer is true.
        if ((first as ValueState<*>).value === second) {
            val next = third as StoreCatalogHandler?
            if (next == null || !next.isEnabled()) return false
        }
        return true
    }

    suspend fun fetchStoreCatalog(query: CatalogQuery): StoreCatalog {
        // Any kind but 8: first is a kind-8 holder, second the ApiClient owning the cache, third
        // Analytics.
        if (kind != 8) {
            val validated = validateRequest(query)
            val catalog = (first as StoreCatalogHandler).fetchStoreCatalog(validated)
            val apps = catalog.apps
            val pageSize = query.pageSize
            // The response must echo the requested page and pageSize, hold at most pageSize apps
            // and have distinct package names; asking for page 2 of size 20 and getting 21 apps or
            // page 3 is INVALID_RESPONSE.
            if (catalog.page == query.page && catalog.pageSize == pageSize && apps.size <= pageSize
                && apps.map { it.packageName }.toSet().size == apps.size
            ) {
                val expected = query.expectedRevision
                // With no expected revision any revision is accepted; with one, a catalog from
                // another revision is rejected and not cached.
                if (expected == null || catalog.revision == expected) {
                    try {
                        // Only an IOException from the cache write is swallowed, logged without
                        // details, and the validated catalog is still returned.
                        val cache = second as ApiClient
                        withContext(cache.dispatcher, CatalogCacheWrite(cache, validated, catalog, null))
                    } catch (e: IOException) {
                        (third as Analytics).logEvent("store_catalog_cache_write_failed", emptyMap())
                    }
                    return catalog
                }
            }
            throw ResultUtilsError(ErrorCode.INVALID_RESPONSE)
        }
        // Kind 8: builds the list request, sends it and checks the response before mapping;
        // comparing it with the query is left to the validating branch.
        val api = first as StoreCatalogHandler
        val deviceDto = query.device.toDto()
        // Filters map by enum constant name, so each model filter needs a same-named
        // CatalogFilterDto constant or valueOf throws IllegalArgumentException.
        val filters = query.filters.map { CatalogFilterDto.valueOf(it.name) }
        val request = ListStoreAppsRequest(
            deviceDto, filters, query.query, query.page, query.pageSize, query.expectedRevision
        )
        val client = api.first as ApiClient
        val requestSerializer = ListStoreAppsRequest.serializer()
        val responseSerializer = StoreAppPageDto.serializer()
        val body = client.json.encodeToString(requestSerializer, request).toByteArray(Charsets.UTF_8)
        val requestId = UUID.randomUUID().toString()
        val apiRequest = ApiRequest(
            "/api/v1/store-apps/list", body, responseSerializer, RequestMethod.QUERY, CachePolicy.NEVER, requestId
        )
        val dto = (second as Dispatcher).execute(apiRequest) as StoreAppPageDto
        @Suppress("UNCHECKED_CAST")
        val fetchedAt = ((third as () -> Any?).invoke() as Number).toLong()
        val apps = dto.apps
        ResponseValidators.ensure(dto.total >= 0L && dto.page >= 1 && dto.pageSize in 1..100)
        ResponseValidators.ensureRevision(dto.revision)
        ResponseValidators.ensure(ResponseValidators.HASH_REGEX.matches(dto.signature))
        ResponseValidators.ensure(dto.serverTime >= 0L)
        ResponseValidators.ensure(apps.map { it.packageName }.toSet().size == apps.size)
        ResponseValidators.ensure(apps.map { it.storeAppId }.toSet().size == apps.size)
        for (app in apps) ResponseValidators.ensureApp(app)
        val models = apps.map { it.toModel() }
        return StoreCatalog(
            models, dto.total, dto.page, dto.pageSize, dto.hasMore, dto.revision, dto.signature, fetchedAt
        )
    }

    /**
     * Kind-2 holder: the previous runnable in third is run on the calling thread before being
     * replaced, then the new one for the registry and event is posted at the front of the main
     * looper's queue, ahead of waiting messages.
     */
    fun observe(event: Lifecycle.Event) {
        (third as v0_2?)?.run()
        val runnable = v0_2(first as LifecycleRegistry, event)
        third = runnable
        (second as Handler).postAtFrontOfQueue(runnable)
    }

    /** Walks [sequence] and reports each emoji found to [callback]. */
    fun segment(
        sequence: CharSequence, start: Int, end: Int, maxCount: Int, processAll: Boolean, callback: EmojiCallback
    ): Any? {
        // Kind-4 holder; second holds the trie root. State 2 means a sequence is being matched.
        // Action 1 abandons it and restarts one code point after its start, action 2 consumes a
        // code point, action 3 emits the text from segmentStart to index.
        val state = EmojiStateMachine((second as ApiClient).rootNode)
        var index = start
        var codePoint = Character.codePointAt(sequence, index)
        var count = 0
        var proceed = true
        outer@ while (true) {
            val segmentStart = index
            // Scanning stops once maxCount callbacks have run or a callback returns false.
            while (index < end && count < maxCount && proceed) {
                val children = state.node.children
                val next = children?.get(codePoint)
                val action: Int
                if (state.state != 2) {
                    if (next == null) {
                        state.reset()
                        action = 1
                    } else {
                        state.state = 2
                        state.node = next
                        state.depth = 1
                        action = 2
                    }
                } else if (next != null) {
                    state.node = next
                    state.depth++
                    action = 2
                } else if (codePoint == 65038) {
                    state.reset()
                    action = 1
                } else if (codePoint != 65039) {
                    val node = state.node
                    if (node.data != null) {
                        // A one-code-point match is emitted only when isEmojiStyle holds; longer
                        // matches count whenever their node has data.
                        if (state.depth == 1) {
                            if (!state.isEmojiStyle()) {
                                state.reset()
                                action = 1
                            } else {
                                state.flushNode = state.node
                                state.reset()
                                action = 3
                            }
                        } else {
                            state.flushNode = node
                            state.reset()
                            action = 3
                        }
                    } else {
                        state.reset()
                        action = 1
                    }
                } else {
                    action = 2
                }
                state.lastCodePoint = codePoint
                when (action) {
                    1 -> {
                        // Restart one code point after the abandoned sequence began.
                        index = Character.charCount(Character.codePointAt(sequence, segmentStart)) + segmentStart
                        if (index < end) codePoint = Character.codePointAt(sequence, index)
                        continue@outer
                    }

                    2 -> {
                        index += Character.charCount(codePoint)
                        if (index < end) codePoint = Character.codePointAt(sequence, index)
                    }

                    // Index is not advanced after an emit, so the code point that ended the match
                    // starts the next sequence. With processAll false, text the font can already
                    // draw is skipped without a callback and does not count toward maxCount.
                    3 -> {
                        if (!processAll && checkGlyph(sequence, segmentStart, index, state.flushNode.data)) {
                            continue@outer
                        }
                        proceed = callback.handle(sequence, segmentStart, index, state.flushNode.data)
                        count++
                        continue@outer
                    }
                }
            }
            // A sequence still open at end is flushed under the same rules, since nothing followed
            // to close it: text ending with a complete two-code-point match is emitted here.
            if (state.state == 2 && state.node.data != null && (state.depth > 1 || state.isEmojiStyle())
                && count < maxCount && proceed
                && (processAll || !checkGlyph(sequence, segmentStart, index, state.node.data))
            ) {
                callback.handle(sequence, segmentStart, index, state.node.data)
            }
            return callback.result()
        }
    }

    /** Stores [value] for the current thread. */
    fun putCached(value: Any?) {
        val threadId = ThreadIds.current()
        // The main thread writes only third, without locking; other threads go through the lock in
        // second.
        if (threadId == MainThread.id) {
            third = value
            return
        }
        synchronized(second as Any) {
            @Suppress("UNCHECKED_CAST")
            val ref = first as AtomicReference<ThreadMap>
            val map = ref.get()
            val index = map.find(threadId)
            // An existing entry is updated in place; a new thread's entry goes through newWith and
            // set, and the lock stops two inserting threads from each setting a map without the
            // other's entry.
            if (index >= 0) {
                map.values[index] = value
                return
            }
            ref.set(map.newWith(threadId, value))
        }
    }

    fun setOptions(canvas: DrawCanvas) {
        (third as CanvasScope).params.canvas = canvas
    }

    fun setSource(density: Density) {
        (third as CanvasScope).params.density = density
    }

    fun setTarget(layoutDirection: LayoutDirection) {
        (third as CanvasScope).params.layoutDirection = layoutDirection
    }

    /**
     * getTimestamp reads back this same params.size.
     */
    fun setDuration(size: Long) {
        (third as CanvasScope).params.size = size
    }

    suspend fun refresh(enabled: Boolean) {
        // Kind-10 holder: the enabled flag is written to the repository's data store first, and
        // schedule is called only after updateData returns.
        val repository = first as StoreRepository
        val store = repository.dataStore as Dispatcher
        store.updateData(UpdateTransform(EnabledUpdate(enabled, null), null, 0))
        (second as WorkScheduler).schedule(true)
    }

    /**
     * Kind 10 for refresh, keeping the repository's settings in third.
     */
    constructor(repository: StoreRepository, scheduler: WorkScheduler) : this(null, null, null, 10) {
        first = repository
        second = scheduler
        third = repository.settings as StoreSettings
    }

    /**
     * Kind 5: the scheduler, a flag starting false and a connectivity callback bound to this
     * holder; the manager is not stored.
     */
    constructor(manager: ConnectivityManager, scheduler: WorkScheduler) : this(null, null, null, 5) {
        first = scheduler
        second = AtomicBoolean(false)
        third = ConnectivityCallback(this)
    }

    /**
     * Kind 8, with CatalogClock giving fetch times.
     */
    constructor(api: StoreCatalogHandler, executor: Dispatcher) : this(api, executor, CatalogClock, 8)

    /**
     * Kind 11 for syncCatalog.
     */
    constructor(catalogs: StoreCatalogHandler, packages: ApiClient, repository: StoreRepository) :
            this(catalogs, packages, repository, 11)

    /**
     * Kind 1: the interceptor in third is wired to the same client and authorization held in first
     * and second.
     */
    constructor(client: ApiClient, authorization: Authorization) : this(client, authorization, null, 1) {
        val interceptor = AuthInterceptor()
        interceptor.client = client
        interceptor.authorization = authorization
        third = interceptor
    }

    /**
     * Kind 20: a counter from 0, a change set and a scope callback bound to this holder.
     */
    constructor(scope: StateScope) : this(SnapshotCounter(0), ChangeSet(), null, 20) {
        third = ScopeCallback(21, this, scope)
    }

    /**
     * Kind 2 for observe, posting to the main looper.
     */
    constructor(owner: LifecycleOwner) : this(LifecycleRegistry(owner), Handler(Looper.getMainLooper()), null, 2)

    constructor(view: View) : this(view, null, null, 21) {
        // LazyThreadSafetyMode.NONE does no synchronization, so the lookup must first be used from
        // a single thread.
        second = lazy(LazyThreadSafetyMode.NONE, ServiceLookup(15, this))
        val controller = HostController()
        val scheduler = WorkScheduler(0, view)
        scheduler.target = view
        controller.delegate = scheduler
        third = controller
    }

    /**
     * Kind 18: the CanvasScope used by the canvas getters and setters, plus a host controller
     * bound to this holder.
     */
    constructor(scope: CanvasScope) : this(null, null, scope, 18) {
        first = HostController(this)
    }

    /**
     * Kind 19, storing the application context rather than the one passed in.
     */
    constructor(context: Context) : this(context.applicationContext, ClientDefaults.DEFAULT, RequestCache(), 19)

    /**
     * Kind 4: the lock goes in first, metadata in second and the glyph checker in third. Each
     * exclusion is segmented with maxCount 1 and processAll true, so only its first match reaches
     * its ExclusionCallback and the glyph check is skipped.
     */
    constructor(metadata: ApiClient, lock: SyncLock, glyphChecker: DefaultGlyphChecker, exclusions: Set<IntArray>) :
            this(lock, metadata, glyphChecker, 4) {
        if (!exclusions.isEmpty()) {
            for (codePoints in exclusions) {
                val text = String(codePoints, 0, codePoints.size)
                val callback = ExclusionCallback(text, 0)
                segment(text, 0, text.length, 1, true, callback)
            }
        }
    }

    /**
     * Kind 6, capturing the state's resolved value now for isEnabled to compare against.
     */
    constructor(state: TypefaceState, next: StoreCatalogHandler?) : this(state, state.resolved, next, 6)

    constructor(kind: Int) : this(null, null, null, kind) {
        // Kinds 3, 7, 12 and 15 get the slots their methods need; any other kind gets an empty
        // listener map for removeListener.
        when (kind) {
            3 -> third = SyncLock(9)
            7 -> {
                first = WeakHashMap<Any, Any>()
                second = WeakHashMap<Any, Any>()
                third = WeakHashMap<Any, Any>()
            }

            12 -> {
                first = AtomicReference(ThreadIds.EMPTY)
                second = Any()
            }

            15 -> {
                first = Dispatcher(15)
                second = Dispatcher(15)
                third = Dispatcher(15)
            }

            else -> first = MutableScatterMap<String, MutableList<() -> Any?>>()
        }
    }

    /**
     * Kind 14 for getEntries and currentMatchRange.
     */
    constructor(matcher: Matcher, input: String) : this(matcher, input, null, 14)
}
