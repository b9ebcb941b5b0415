/*
 * Relays tagged events from any caller to every current subscriber through one shared subject.
 */
package app.analytics

import app.event.RxEvent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * 应用内事件总线：发送带标签的事件，页面（BaseActivity/BaseFragment）订阅 toObservable() 接收
 */
object AnalyticsTracker {

    /**
     * Serialized so onNext may be called from several threads; a PublishSubject keeps nothing, so
     * a subscriber sees only later events.
     */
    private val subject = PublishSubject.create<RxEvent<*>>().toSerialized()

    /** 发送只有标签的事件 */
    @JvmStatic
    fun track(tag: String) {
        subject.onNext(RxEvent<Any>(tag, null))
    }

    /** 发送带数据的事件 */
    @JvmStatic
    fun trackValue(tag: String, value: Any?) {
        subject.onNext(RxEvent(tag, value))
    }

    @JvmStatic
    fun toObservable(): Observable<RxEvent<*>> = subject
}
