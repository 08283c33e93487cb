/*
 * Marker interface with one type parameter and no members.
 */
package core.util

interface Holder<R>
