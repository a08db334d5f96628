/*
 * Declares EventStore, an interface with no members.
 */
package events.store.data.api

interface EventStore
