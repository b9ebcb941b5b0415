package app.event

/**
 * 事件总线上的一条消息：标签（AppConstants.RX_*）和可选的数据
 */
class RxEvent<T>(val tag: String, val data: T?)
